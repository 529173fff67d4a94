/*
 * Fetches the policy over the network for the presenter. It signals onServiceRunning, queues
 * getPolicy on the Retrofit client, and sorts the outcome into one output call. A thrown network
 * or parsing problem goes to onResponseFailure, an HTTP success to onResponseSuccess, and any
 * other reply to onResponseError, each with the raw Response.
 */
package com.app.ghazalsare3driver.ui.policy.policy

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PolicyInterActor: PolicyContract.InterActor {

    override fun policy(output: MVPBaseInteractorOutput<AboutResponse>) {
        // This is called before the request is queued, so the view shows its progress dialog
        // before any result can arrive.
        output.onServiceRunning()
            val call = RetroWeb.getClient().create(ServiceApi::class.java)
            call.getPolicy()
                .enqueue(object : Callback<AboutResponse> {
                    // handle request failure
                    override fun onFailure(call: Call<AboutResponse>, t: Throwable) {
                        output.onResponseFailure(t)
                    }

                    // handle returned response, successful or not
                    override fun onResponse(call: Call<AboutResponse>, response: Response<AboutResponse>) {
                        // isSuccessful covers codes 200 to 299, so a 404 or 500 goes to
                        // onResponseError.
                        if (response.isSuccessful)
                            output.onResponseSuccess(response)
                        else
                            output.onResponseError(response)
                    }

                })

    }


}
