/*
 * Fetches the about content over Retrofit and reports each phase to the given output: running
 * first, then exactly one of success, error or failure.
 */
package com.app.ghazalsare3driver.ui.policy.about

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutInterActor : AboutContract.InterActor {

    override fun about(output: MVPBaseInteractorOutput<AboutResponse>) {
        // Fires synchronously on the caller's thread, before the asynchronous request is queued.
        output.onServiceRunning()
        val client = RetroWeb.getClient().create(ServiceApi::class.java)

        val call = client.getAbout()

        call.enqueue(object : Callback<AboutResponse> {

            override fun onFailure(call: Call<AboutResponse>, error: Throwable) {
                output.onResponseFailure(error)
            }

            override fun onResponse(call: Call<AboutResponse>, response: Response<AboutResponse>) {
                // isSuccessful covers HTTP codes 200 to 299; any other code, such as 404, goes to
                // onResponseError with its unread error body, while network errors arrive in
                // onFailure.
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)
                } else {
                    output.onResponseError(response)
                }

            }
        })

    }


}
