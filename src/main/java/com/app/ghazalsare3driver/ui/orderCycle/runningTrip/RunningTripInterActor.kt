/*
 * Fetches the cost of an order at a coordinate from the server through Retrofit and turns the
 * outcome into MVPBaseInteractorOutput callbacks. onServiceRunning fires synchronously before the
 * request is queued, and exactly one of the other three follows later.
 */
package com.app.ghazalsare3driver.ui.orderCycle.runningTrip

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.OrderCostResponse.OrderCostResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RunningTripInterActor : RunningTripContract.InterActor {

    override fun getOrderCost(auth: String, orderId: Int, lat: Double, lng: Double, output: MVPBaseInteractorOutput<OrderCostResponse>) {

        // Called before enqueue so the caller can show progress ahead of any result.
        output.onServiceRunning()
        RetroWeb.getClient().create(ServiceApi::class.java).getTripCost(auth, orderId, lat, lng).enqueue(object : Callback<OrderCostResponse> {
            override fun onResponse(call: Call<OrderCostResponse>, response: Response<OrderCostResponse>) {
                // isSuccessful means an HTTP 2xx status. Any other code, for example 401 or 500,
                // reaches onResponseError with the raw response.
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)
                } else {
                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<OrderCostResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }
}
