/*
 * Runs the two network calls of the order-details screen with Retrofit and reports each outcome to
 * an output the caller supplies. Each method first calls output.onServiceRunning, then enqueues
 * the call asynchronously, so it returns before any result is known. A 2xx response goes to
 * onResponseSuccess, any other HTTP status goes to onResponseError with the whole Response for the
 * output to read, and a transport or conversion failure goes to onResponseFailure.
 */
package com.app.ghazalsare3driver.ui.logs.orderDetails

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderDetailsInterActor : OrderDetailsContract.InterActor {
    override fun getOrderDetails(
        token: String,
        lang: String,
        orderId: Int,
        output: MVPBaseInteractorOutput<OrderDetailsResponse>
    ) {
        // Called before enqueue, so it always comes before the single result callback for this
        // request.
        output.onServiceRunning()
        // A new ServiceApi proxy is created from RetroWeb's client on every call.
        RetroWeb.getClient().create(ServiceApi::class.java)
            .getOrder(token, lang, orderId).enqueue(object : Callback<OrderDetailsResponse> {
                override fun onFailure(call: Call<OrderDetailsResponse>, t: Throwable) {
                    output.onResponseFailure(t)
                }

                override fun onResponse(
                    call: Call<OrderDetailsResponse>,
                    response: Response<OrderDetailsResponse>
                ) {
                    // isSuccessful covers status codes 200 to 299 only.
                    if (response.isSuccessful) {
                        output.onResponseSuccess(response)
                    } else {
                        output.onResponseError(response)
                    }
                }
            })
    }

    override fun deleteOrder(
        token: String,
        lang: String,
        orderId: Int,
        output: MVPBaseInteractorOutput<BaseResponse>
    ) {
        output.onServiceRunning()
        RetroWeb.getClient().create(ServiceApi::class.java)
            .deleteOrder(token, lang, orderId).enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    output.onResponseFailure(t)
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    // A server that refuses the deletion with a non-2xx status lands in
                    // onResponseError, not in onResponseFailure.
                    if (response.isSuccessful) {
                        output.onResponseSuccess(response)
                    } else {
                        output.onResponseError(response)
                    }
                }
            })
    }
}
