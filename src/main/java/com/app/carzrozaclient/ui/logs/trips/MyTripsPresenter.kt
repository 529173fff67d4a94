/*
 * Fetches the trips list for an auth token through MyTripsInterActor and turns each interactor
 * callback into a call on the view: progress shown when the request starts and hidden on success,
 * then the parsed body, the error body text or the throwable is handed on. onDestroy clears both
 * references, so later callbacks reach no view and later onGetTrips calls send nothing.
 */
package com.app.carzrozaclient.ui.logs.trips

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse
import com.app.ghazalsare3driver.ui.logs.trips.MyTripsContract
import com.app.ghazalsare3driver.ui.logs.trips.MyTripsInterActor

import retrofit2.Response

class MyTripsPresenter(var view: MyTripsContract.View?) : MyTripsContract.Presenter {

    var mInterActor: MyTripsContract.InterActor? = MyTripsInterActor()

    override fun onGetTrips(auth: String) {
        mInterActor?.getTrips(auth, object : MVPBaseInteractorOutput<TripsResponse> {

            override fun onServiceRunning() {
                view?.showProgress()
            }

            override fun onResponseSuccess(response: Response<TripsResponse>) {
                view?.let {
                    it.hideProgress()
                    // body() is asserted non-null, so a successful response with no body throws
                    // here.
                    val data = response.body()!!
                    it.onResponseSuccess(data)
                }
            }

            override fun onResponseError(response: Response<TripsResponse>) {
                view?.let {
                    // errorBody() is also asserted non-null; its text is read once and passed on
                    // as the message.
                    val errorMsg = response.errorBody()!!.string()
                    it.onResponseError(errorMsg)
                }
            }

            override fun onResponseFailure(t: Throwable) {
                view?.onResponseFailure(t)
            }
        })
    }

    /**
     * With view null, late network callbacks stop at the null-checked calls above instead of
     * reaching a destroyed view.
     */
    override fun onDestroy() {
        view = null
        mInterActor = null
    }
}
