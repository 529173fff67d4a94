/*
 * Fetches the order list asynchronously through Retrofit and routes each outcome to one callback
 * on the given output.
 */
package com.app.ghazalsare3driver.ui.logs.orders

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyOrdersInterActor : MyOrdersContract.InterActor {

    override fun getOrders(auth: String, output: MVPBaseInteractorOutput<TripsResponse>) {

        // Called synchronously, before the request is queued, so progress is always shown before
        // any result callback.
        output.onServiceRunning()

        val callService = RetroWeb.getClient().create(ServiceApi::class.java).getOrders(auth)

        callService.enqueue(object : Callback<TripsResponse> {

            override fun onResponse(call: Call<TripsResponse>, response: Response<TripsResponse>) {
                // isSuccessful is true only for 2xx codes. Any other code goes to onResponseError
                // along with the raw response.
                if (response.isSuccessful) output.onResponseSuccess(response)
                else output.onResponseError(response)
            }

            // Reached when no HTTP response was obtained, for example on a network error.
            override fun onFailure(call: Call<TripsResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }
}
