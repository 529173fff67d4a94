/*
 * Connects MainContract.View with MainInterActor for loading order details and responding to an
 * order. Each presenter method hands the interactor an anonymous output that shows progress when
 * the call starts, hides it on every outcome, and forwards the body, the raw error text or the
 * throwable to the view. View and interactor are nullable fields so onDestroy can clear them;
 * every view access uses a safe call, so callbacks that arrive after that do nothing.
 */
package com.app.ghazalsare3driver.ui.main

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse
import retrofit2.Response

/**
 * @Description Interation between View and Interactor
 */

class MainPresenter(view: MainContract.View) :
    MainContract.Presenter {

    var view: MainContract.View? = view
    var mInterActor: MainContract.InterActor? = MainInterActor()


    override fun onGetOrderDetails(auth: String, orderId: Int) {
        mInterActor?.getOrderDetails(auth, orderId, object :
            MVPBaseInteractorOutput<OrderDetailsResponse> {

            override fun onServiceRunning() {
                view?.showProgress()

            }

            override fun onResponseSuccess(response: Response<OrderDetailsResponse>) {

                view?.hideProgress()
                // A 2xx response is expected to carry a body here; !! throws if body() is null.
                view?.onResponseSuccess(response.body()!!)


            }

            override fun onResponseError(response: Response<OrderDetailsResponse>) {

                view?.let {
                    it.hideProgress()
                    // string() reads the whole error body and consumes it, so it can be read only
                    // once; the raw text is handed to the view as is.
                    val string = response.errorBody()!!.string()
                    it.onResponseError(string)
                }

            }

            override fun onResponseFailure(t: Throwable) {

                view?.hideProgress()
                view?.onResponseFailure(t)
            }
        })
    }

    override fun onRespondToOrder(
        auth: String, orderId: Int, type: String, lat: Double, lng: Double
    ) {
        mInterActor?.respontToRequest(auth, orderId, type, lat, lng, object :
            MVPBaseInteractorOutput<BaseResponse> {


            override fun onServiceRunning() {
                view?.showProgress()
            }

            override fun onResponseSuccess(response: Response<BaseResponse>) {
                view?.hideProgress()
                view?.onRespontToRequestSuccess(response.body()!!)


            }

            override fun onResponseError(response: Response<BaseResponse>) {
                view?.let {
                    it.hideProgress()
                    val string = response.errorBody()!!.string()
                    it.onResponseError(string)
                }
            }

            override fun onResponseFailure(t: Throwable) {
                view?.hideProgress()
                view?.onResponseFailure(t)
            }
        })
    }


    /**
     * After this, results of requests still in flight no longer reach the view, and new requests
     * are not started because both methods call mInterActor through a safe call.
     */
    override fun onDestroy() {
        view = null
        mInterActor = null
    }


}
