/*
 * Sends the start-trip request through Retrofit and reports its outcome to the output passed in by
 * the caller.
 */
package com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AcceptedTripInterActor : AcceptedTripContract.InterActor {
    override fun startTrip(auth: String, orderId: Int, lat: Double, lng: Double, output: MVPBaseInteractorOutput<BaseResponse>) {
        // The output is told the request is running before it is enqueued, so progress can be
        // shown before any callback arrives.
        output.onServiceRunning()
        // enqueue runs the call asynchronously, and on Android Retrofit delivers these callbacks
        // on the main thread.
        RetroWeb.getClient().create(ServiceApi::class.java).startTrip(auth, orderId, lat, lng).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // Only 2xx responses count as success; any other status goes to onResponseError
                // with the raw response.
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)
                } else {
                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                // This path covers requests that got no usable response, such as network or
                // conversion errors.
                output.onResponseFailure(t)

            }
        })
    }

}
