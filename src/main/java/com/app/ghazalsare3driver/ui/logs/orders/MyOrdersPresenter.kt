/*
 * Connects the orders fragment to its interactor. onGetOrders passes the token along with a
 * callback object that shows progress when the request starts, and on completion hides it before
 * forwarding the body, the error text or the throwable. onDestroy clears both references.
 */
package com.app.ghazalsare3driver.ui.logs.orders

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse
import retrofit2.Response

class MyOrdersPresenter(var view: MyOrdersContract.View?) : MyOrdersContract.Presenter {

    /**
     * Nullable so that onDestroy can release it. Calls made after that are skipped.
     */
    var mInterActor: MyOrdersContract.InterActor? = MyOrdersInterActor()

    override fun onGetOrders(auth: String) {
        mInterActor?.getOrders(auth, object : MVPBaseInteractorOutput<TripsResponse> {

            override fun onServiceRunning() {view?.showProgress() }

            override fun onResponseSuccess(response: Response<TripsResponse>) {
                view?.apply {
                    // hideProgress runs first because the fragment's result handling may replace
                    // what the skeleton covers.
                    hideProgress();     onResponseSuccess(response.body()!!)     }
            }

            override fun onResponseError(response: Response<TripsResponse>) {
                view?.apply {   hideProgress();     onResponseError(response.errorBody()!!.string())   }
            }

            override fun onResponseFailure(t: Throwable) {
                view?.apply {    hideProgress();    onResponseFailure(t)   }
            }

        })
    }

    /**
     * Because the callbacks read view through this presenter, clearing it stops late responses
     * from reaching a destroyed fragment.
     */
    override fun onDestroy() {
        view = null
        mInterActor = null
    }
}
