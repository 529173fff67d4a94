/*
 * Fetches the trip list over Retrofit with the given auth value and routes the outcome to one of
 * three output callbacks. onServiceRunning is called at once. Because the call is enqueued, the
 * result callbacks arrive asynchronously after getTrips has returned.
 */
package com.app.ghazalsare3driver.ui.logs.trips

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyTripsInterActor : MyTripsContract.InterActor {

    override fun getTrips(auth: String, output: MVPBaseInteractorOutput<TripsResponse>) {
        output.onServiceRunning()

        RetroWeb.getClient().create(ServiceApi::class.java).getTrips(auth).enqueue(object :
            Callback<TripsResponse> {
            override fun onResponse(
                call: Call<TripsResponse>,
                response: Response<TripsResponse>
            ) {
                // Only 2xx responses count as success. Any other status passes the whole response
                // to onResponseError, while network or conversion exceptions go to onFailure.
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)
                } else {
                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<TripsResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }
}
