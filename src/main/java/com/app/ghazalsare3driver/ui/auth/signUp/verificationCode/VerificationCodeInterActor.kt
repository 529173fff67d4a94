/*
 * Sends the phone number, activation code and request metadata to the activation endpoint and
 * reports back through an MVPBaseInteractorOutput. onServiceRunning fires before the request is
 * enqueued; afterwards exactly one of success, error or failure follows asynchronously when
 * Retrofit delivers the result.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.verificationCode

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerificationCodeInterActor : VerificationCodeContract.InterActor {
    override fun activeMobile(
        os: String,
        lang: String,
        phone: String,
        code: String,
        type: String,
        output: MVPBaseInteractorOutput<UserResponse>
    ) {
        output.onServiceRunning()
        // A new service instance is built from RetroWeb's client on every call, and the five
        // arguments pass through unchanged and in the same order.
        RetroWeb.getClient().create(ServiceApi::class.java)
            .activeMobile(os,lang,phone,code,type)
            .enqueue(object : Callback<UserResponse> {
                override fun onFailure(call: Call<UserResponse>, t: Throwable) {

                    output.onResponseFailure(t)
                }

                override fun onResponse(
                    call: Call<UserResponse>, response: Response<UserResponse>
                ) {
                    // A status from 200 to 299 counts as success; other statuses go to
                    // onResponseError, and network or parsing failures reach onFailure.
                    if (response.isSuccessful)
                        output.onResponseSuccess(response)
                    else
                        output.onResponseError(response)
                }
            })

    }
}
