/*
 * Drives the running-trip cost request. onGetCostClick passes the auth token, order and position
 * to the interactor and maps each callback onto the view. Progress is shown at the start and
 * hidden before the cost, the error body text or the throwable is handed over. onDestroy clears
 * the view and the interactor, so a response that arrives after the screen is gone is dropped and
 * later clicks make no call.
 */
package com.app.ghazalsare3driver.ui.orderCycle.runningTrip

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.OrderCostResponse.OrderCostResponse

import retrofit2.Response

class RunningTripPresenter(var view: RunningTripContract.View?) : RunningTripContract.Presenter {

    /**
     * Nulled in onDestroy, after which the safe call in onGetCostClick skips the request.
     */
    var mInterActor: RunningTripContract.InterActor? = RunningTripInterActor()

    override fun onGetCostClick(auth: String, orderId: Int, lat: Double, lng: Double) {

        mInterActor?.getOrderCost(auth, orderId, lat, lng, object : MVPBaseInteractorOutput<OrderCostResponse> {
            override fun onServiceRunning() {
                view?.apply {
                    showProgress()
                }
            }

            override fun onResponseSuccess(response: Response<OrderCostResponse>) {
                view?.apply {
                    hideProgress()
                    onResponseSuccess(response.body()!!)
                }
            }

            override fun onResponseError(response: Response<OrderCostResponse>) {
                view?.apply {
                    hideProgress()
                    onResponseError(response.errorBody()!!.string())
                }
            }

            override fun onResponseFailure(t: Throwable) {
                view?.apply {
                    hideProgress()
                    onResponseFailure(t)
                }
            }
        })
    }

    override fun onDestroy() {
        view = null
        mInterActor = null
    }

}
