/*
 * Sends the first-step phone check to the server and relays the outcome to an
 * MVPBaseInteractorOutput. The output hears onServiceRunning first, then exactly one of success,
 * error or failure once the asynchronous Retrofit call completes.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepOne

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.ForgetPassword.ForgetPasswordStepOneResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPasswordStepOneInterActor : ForgetPasswordStepOneContract.InterActor {
    override fun checkMobile(
        lang: String,
        phone: String,
        output: MVPBaseInteractorOutput<ForgetPasswordStepOneResponse>
    ) {
        // Called before the request is queued, so the caller can show progress before any callback
        // arrives.
        output.onServiceRunning()
        val serviceApi = RetroWeb.getClient().create(ServiceApi::class.java)
        val call: Call<ForgetPasswordStepOneResponse> = serviceApi.checkMobilePassword(
            lang, phone
        )

        call.enqueue(object : Callback<ForgetPasswordStepOneResponse> {
            override fun onResponse(
                call: Call<ForgetPasswordStepOneResponse>,
                response: Response<ForgetPasswordStepOneResponse>
            ) {
                // isSuccessful covers HTTP 2xx only; other statuses still reach onResponse and are
                // handed on as the raw response.
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)
                } else {

                    output.onResponseError(response)
                }
            }

            // Reached when no HTTP response is obtained or it cannot be converted.
            override fun onFailure(call: Call<ForgetPasswordStepOneResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }

}
