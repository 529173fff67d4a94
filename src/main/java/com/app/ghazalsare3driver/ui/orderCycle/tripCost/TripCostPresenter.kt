/*
 * Sends a finish-order request (auth token, order id and a latitude/longitude pair) to the
 * interactor and turns its four callbacks into view updates. Progress is shown when the service
 * starts, and each outcome first hides progress, then forwards the success body, the error text or
 * the throwable. onDestroy drops both references, so callbacks that arrive later reach no view.
 */
package com.app.ghazalsare3driver.ui.orderCycle.tripCost

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import retrofit2.Response

class TripCostPresenter(view: TripCostContract.View?) : TripCostContract.Presenter {

    var view: TripCostContract.View? = view

    var mInterActor: TripCostContract.InterActor? = TripCostInterActor()

    override fun onFinishOrderClick(auth :String,orderId:Int,lat:Double,lng:Double)
    {
        // Once onDestroy has cleared mInterActor this call is skipped, so no request is sent.
        mInterActor?.finishOrder(auth,orderId,lat,lng,object: MVPBaseInteractorOutput<BaseResponse>{
            override fun onServiceRunning() {
                view?.showProgress()
            }

            override fun onResponseSuccess(response: Response<BaseResponse>) {
                view?.apply {
                    hideProgress()
                    // A null success body makes !! throw a NullPointerException before the view is
                    // reached.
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
        this.view = null
        this.mInterActor = null
    }
}
