/*
 * Forwards a start-trip request from the accepted-trip screen to the interactor and relays each
 * stage of the call back to the view. Progress is shown when the call begins and hidden before the
 * body, the error text or the throwable is passed on. The view and interactor are nullable so
 * onDestroy can drop both, and callbacks that arrive afterward find a null view and do nothing.
 */
package com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse

import retrofit2.Response

class AcceptedTripPresenter(var view: AcceptedTripContract.View?) : AcceptedTripContract.Presenter {

    /**
     * Created together with the presenter and set to null in onDestroy, so the safe call skips any
     * later click.
     */
    var mInterActor: AcceptedTripContract.InterActor? = AcceptedTripInterActor()

    override fun onStartTripClick(auth: String, orderId: Int, lat: Double, lng: Double) {
        mInterActor?.startTrip(auth, orderId, lat, lng, object : MVPBaseInteractorOutput<BaseResponse> {
            override fun onServiceRunning() {
                view?.apply {
                    showProgress()
                }
            }

            override fun onResponseSuccess(response: Response<BaseResponse>) {
                view?.apply {
                    hideProgress()
                    onResponseSuccess(response.body()!!)
                }
            }

            override fun onResponseError(response: Response<BaseResponse>) {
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
