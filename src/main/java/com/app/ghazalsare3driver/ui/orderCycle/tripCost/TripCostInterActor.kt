/*
 * Sends the finish-trip call for an order at a coordinate through Retrofit and reports to the
 * given output. onServiceRunning fires right away, then success follows for 2xx responses, error
 * for other status codes, and failure when no response arrives. enqueue returns at once, and on
 * Android the callbacks later run on the main thread.
 */
package com.app.ghazalsare3driver.ui.orderCycle.tripCost

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TripCostInterActor : TripCostContract.InterActor {
    override fun finishOrder(auth: String, orderId: Int, lat: Double, lng: Double, output: MVPBaseInteractorOutput<BaseResponse>) {
        output.onServiceRunning()
        RetroWeb.getClient().create(ServiceApi::class.java).finishTrip(auth, orderId, lat, lng).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)
                } else {
                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }
}
