/*
 * Sends the code check with platform, language, phone, code and type to ServiceApi.activeMobile
 * and relays the result to the given output: onServiceRunning first, then exactly one of success,
 * error or failure when the asynchronous call completes.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepTwo

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPasswordStepTwoInterActor : ForgetPasswordStepTwoContract.InterActor {

    override fun activeMobile(
        os: String,
        lang: String,
        phone: String,
        code: String,
        type: String,
        output: MVPBaseInteractorOutput<UserResponse>
    ) {
        output.onServiceRunning()
        val serviceApi = RetroWeb.getClient().create(ServiceApi::class.java)
        // A new ServiceApi is built from RetroWeb's client for each call.
        val call: Call<UserResponse> = serviceApi.activeMobile(
            os, lang, phone, code, type
        )

        call.enqueue(object : Callback<UserResponse> {
            override fun onResponse(
                call: Call<UserResponse>,
                response: Response<UserResponse>
            ) {
                // Non-2xx statuses still arrive here and are passed on unparsed through
                // onResponseError.
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)

                } else {

                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }

}
