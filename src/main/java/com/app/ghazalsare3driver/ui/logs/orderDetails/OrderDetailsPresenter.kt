/*
 * Loads one order's details and deletes an order by handing each request to the interactor and
 * relaying its callbacks to the view. Both requests follow the same path: onServiceRunning shows
 * progress, and success, error and failure each hide progress first, then pass the body, the error
 * text or the throwable on. onDestroy clears viwe and mInterActor. After that, new requests are
 * skipped, and callbacks that arrive late find no view to update.
 */
package com.app.ghazalsare3driver.ui.logs.orderDetails

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse
import retrofit2.Response

class OrderDetailsPresenter(var viwe: OrderDetailsContract.View?) : OrderDetailsContract.Presenter {

    /**
     * Nullable so that onDestroy can drop it. The safe call in each request then turns later
     * requests into no-ops.
     */
    var mInterActor: OrderDetailsContract.InterActor? = OrderDetailsInterActor()

    override fun onGetOrderDetails(token: String, lang: String, orderId: Int) {
        mInterActor?.getOrderDetails(token, lang, orderId, object : MVPBaseInteractorOutput<OrderDetailsResponse> {

            override fun onServiceRunning() {viwe?.showProgress() }

            override fun onResponseSuccess(response: Response<OrderDetailsResponse>) {
                viwe?.apply {
                    // Progress is hidden before the view renders the result, so the loading state
                    // never sits over the details.
                    hideProgress();      onResponseSuccess(response.body()!!)
                }
            }

            override fun onResponseError(response: Response<OrderDetailsResponse>) {
                viwe?.apply {
                    // The raw error body is read once as text and left to the view to parse.
                    hideProgress();      onResponseError(response.errorBody()!!.string())  }
            }

            override fun onResponseFailure(t: Throwable) {
                viwe?.apply {    hideProgress();    onResponseFailure(t)  }
            }
        })
    }

    override fun onDeleteOrderClick(token: String, lang: String, orderId: Int) {
        mInterActor?.deleteOrder(token, lang, orderId, object : MVPBaseInteractorOutput<BaseResponse> {

            override fun onServiceRunning() {viwe?.showProgress() }

            override fun onResponseSuccess(response: Response<BaseResponse>) {
                // A successful delete goes to onDeleteOrderSuccess rather than onResponseSuccess,
                // so the view can tell a removal apart from loaded details.
                viwe?.apply {    hideProgress();      onDeleteOrderSuccess(response.body()!!) }
            }

            override fun onResponseError(response: Response<BaseResponse>) {
                viwe?.apply {    hideProgress();      onResponseError(response.errorBody()!!.string())  }
            }
            override fun onResponseFailure(t: Throwable) {
                viwe?.apply {   hideProgress();    onResponseFailure(t)  }
            }
        })
    }


    /**
     * Callbacks read viwe through this presenter, so clearing it here silences any response still
     * in flight.
     */
    override fun onDestroy() {
        viwe = null
        mInterActor = null
    }
}
