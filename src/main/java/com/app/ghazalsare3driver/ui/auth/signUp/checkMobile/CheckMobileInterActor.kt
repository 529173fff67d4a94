/*
 * Sends the mobile-check request asynchronously through Retrofit and reports the outcome to the
 * output. onServiceRunning comes first. One of success, error or failure then follows, when
 * Retrofit calls back.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.checkMobile

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.checkMobileModel.CheckMobileResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckMobileInterActor : CheckMobileContract.InterActor {
    override fun checkMobile(
        os: String,
        lang: String,
        phone: String,
        type: String,
        fcmToken: String,
        latitude: String,
        longitude: String,
        output: MVPBaseInteractorOutput<CheckMobileResponse>
    ) {
        // Reported before enqueue, so progress is shown before any answer can arrive.
        output.onServiceRunning()
        RetroWeb.getClient().create(ServiceApi::class.java)
            .checkMobile(os, lang, phone, type, fcmToken, latitude, longitude)
            .enqueue(object : Callback<CheckMobileResponse> {
                override fun onResponse(
                    call: Call<CheckMobileResponse>,
                    response: Response<CheckMobileResponse>
                ) {
                    // isSuccessful is true for 2xx codes. For example, a 422 goes to
                    // onResponseError with the whole response, so its error body can still be
                    // read.
                    if (response.isSuccessful)
                        output.onResponseSuccess(response)
                    else output.onResponseError(response)
                }

                // Reached when no usable HTTP response exists, such as a network error or a body
                // that could not be converted.
                override fun onFailure(call: Call<CheckMobileResponse>, t: Throwable) {
                    output.onResponseFailure(t)
                }

            })
    }

}
