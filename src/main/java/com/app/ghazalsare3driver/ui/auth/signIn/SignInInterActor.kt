/*
 * Sends the login request through a Retrofit ServiceApi built from RetroWeb's client. It reports
 * to the given output in a fixed order: onServiceRunning first, then exactly one of success, error
 * or failure.
 */
package com.app.ghazalsare3driver.ui.auth.signIn

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignInInterActor : SignInContract.InterActor {

    override fun login(
        os: String,
        lang: String,
        phone: String,
        password: String,
        fcmToken: String,
        latitude: String,
        longitude: String,
        output: MVPBaseInteractorOutput<UserResponse>,
    ) {
        // Called before the request is queued, so the caller can show progress before any result
        // arrives.
        output.onServiceRunning()
        RetroWeb.getClient().create(ServiceApi::class.java)
            .login(os, lang, phone, password, fcmToken, latitude, longitude)
            .enqueue(object : Callback<UserResponse> {
                override fun onResponse(
                    call: Call<UserResponse>,
                    response: Response<UserResponse>
                ) {
                    // isSuccessful covers HTTP statuses 200 to 299; a 401 or a 500 goes to
                    // onResponseError with its error body unread.
                    if (response.isSuccessful)
                        output.onResponseSuccess(response)
                    else
                        output.onResponseError(response)
                }

                // Called when no response was received, for example on a network error or when the
                // body can't be converted.
                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    output.onResponseFailure(t)
                }
            })
    }

}
