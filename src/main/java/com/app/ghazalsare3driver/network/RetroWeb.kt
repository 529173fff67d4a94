package com.app.ghazalsare3driver.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetroWeb {

    private var retrofit: Retrofit? = null

    /** One client for the backend; built again only when the base URL setting changes. */
    fun getClient(): Retrofit {
        if (retrofit?.baseUrl()?.toString() != Urls.ENDPOINT) {
            retrofit = Retrofit.Builder()
                .baseUrl(Urls.ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }
}
