/*
 * Fetches the country list over the network and reports the outcome through an
 * MVPBaseInteractorOutput, so the caller sees only the Retrofit Response or the Throwable.
 * onServiceRunning fires first and synchronously; exactly one of the three result callbacks fires
 * later from the enqueued call.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepTwo

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.countries.CountriesResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpStepTwoInterActor : SignUpStepTwoContract.InterActor {
    override fun getCountries(output: MVPBaseInteractorOutput<CountriesResponse>) {
        output.onServiceRunning()
        RetroWeb.getClient().create(ServiceApi::class.java)
            .getCountries()
            .enqueue(object : Callback<CountriesResponse> {
                override fun onFailure(call: Call<CountriesResponse>, t: Throwable) {

                    output.onResponseFailure(t)
                }

                override fun onResponse(
                    call: Call<CountriesResponse>, response: Response<CountriesResponse>
                ) {
                    // isSuccessful means an HTTP status from 200 to 299; any other status goes to
                    // onResponseError with the unread error body, while transport failures arrive
                    // in onFailure instead.
                    if (response.isSuccessful)
                        output.onResponseSuccess(response)
                    else
                        output.onResponseError(response)
                }
            })

    }
}
