/*
 * Sends the new-password request through Retrofit and turns the reply into calls on the given
 * output. The output is told the service is running before the call is queued. Later it receives
 * exactly one of success, error or failure.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.SetNewPassword

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetNewPasswordInterActor : SetNewPasswordContract.InterActor {
    override fun restPassword(
        auth: String,
        os: String,
        lang: String,
        password: String,
        output: MVPBaseInteractorOutput<UserResponse?>
    ) {
        // This runs before enqueue so the progress indicator is up before any reply can hide it.
        output.onServiceRunning()
        val apiInterface = RetroWeb.getClient().create(
            ServiceApi::class.java
        )
        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread.
        apiInterface.restPassword(auth,os,lang,password).enqueue(object : Callback<UserResponse?> {
                override fun onResponse(call: Call<UserResponse?>, response: Response<UserResponse?>) {
                    // Any non-2xx status, for example 401 or 422, is routed to onResponseError
                    // with the raw response, so the presenter can read its error body.
                    if (response.isSuccessful) {
                        output.onResponseSuccess(response)
                    } else {
                        output.onResponseError(response)
                    }
                }

                override fun onFailure(call: Call<UserResponse?>, t: Throwable) {
                    output.onResponseFailure(t)
                }
            })
    }
}
