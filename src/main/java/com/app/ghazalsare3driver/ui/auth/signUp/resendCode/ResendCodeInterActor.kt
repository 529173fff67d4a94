/*
 * Sends the resend-code request asynchronously through Retrofit and turns the outcome into calls
 * on the given output. The output is told the service is running before the request is queued. A
 * response with a 2xx status goes to onResponseSuccess and any other status goes to
 * onResponseError. A network or processing failure goes to onResponseFailure.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.resendCode

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResendCodeInterActor : ResendCodeContract.InterActor
{
    override fun resendCode(os: String, lang: String, mobile: String, type: String,output: MVPBaseInteractorOutput<BaseResponse>)
    {
        output.onServiceRunning()

        RetroWeb.getClient()!!.create(ServiceApi::class.java).resendCode(os ,lang ,mobile ,type).enqueue(object : Callback<BaseResponse>
        {
            override fun onResponse( call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) output.onResponseSuccess(response)
                else output.onResponseError(response)
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }

        })
    }
}
