/*
 * Runs the two order network calls asynchronously with Retrofit and routes every outcome into the
 * caller's MVPBaseInteractorOutput. Each method first signals onServiceRunning, then creates a
 * ServiceApi from RetroWeb's client and enqueues the call, so the result arrives later in a
 * callback rather than as a return value. Both methods split the outcome the same three ways: a
 * successful response, an HTTP error response, or a failure with no response at all.
 */
package com.app.ghazalsare3driver.ui.main

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainInterActor : MainContract.InterActor {

    override fun getOrderDetails(
        auth: String,
        orderId: Int,
        output: MVPBaseInteractorOutput<OrderDetailsResponse>
    ) {
        // Signalled before enqueueing so the presenter can show progress; whichever result
        // callback follows is where it gets hidden.
        output.onServiceRunning()
        RetroWeb.getClient()
            .create(ServiceApi::class.java)
            .getOrderDetails(auth, orderId)
            .enqueue(object : Callback<OrderDetailsResponse> {
                override fun onResponse(
                    call: Call<OrderDetailsResponse>,
                    response: Response<OrderDetailsResponse>
                ) {
                    // isSuccessful covers only 2xx status codes; any other code, for example 404
                    // or 500, goes to onResponseError with its error body still unread.
                    if (response.isSuccessful)
                        output.onResponseSuccess(response)
                    else
                        output.onResponseError(response)
                }

                // Reached when no HTTP response was obtained, such as a network error or timeout,
                // or when building the request or converting the response threw.
                override fun onFailure(call: Call<OrderDetailsResponse>, t: Throwable) {
                    output.onResponseFailure(t)
                }
            })
    }

    override fun respontToRequest(
        auth: String,
        orderId: Int,
        type: String,
        lat: Double,
        lng: Double,
        output: MVPBaseInteractorOutput<BaseResponse>
    ) {
        output.onServiceRunning()
        RetroWeb.getClient()
            .create(ServiceApi::class.java)
            .respondToRequest(auth, orderId, type, lat, lng)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    if (response.isSuccessful)
                        output.onResponseSuccess(response)
                    else
                        output.onResponseError(response)
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    output.onResponseFailure(t)
                }
            })
    }
}
