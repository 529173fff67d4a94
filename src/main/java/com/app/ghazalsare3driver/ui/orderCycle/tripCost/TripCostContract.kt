/*
 * Declares the trip-cost screen's MVP roles: a presenter asked to finish an order at a position, a
 * view fed a BaseResponse, and an interactor reporting through an output callback.
 */
package com.app.ghazalsare3driver.ui.orderCycle.tripCost

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.BaseResponse

class TripCostContract {
    interface Presenter : MVPBasePresenter {
        fun onFinishOrderClick(auth: String, orderId: Int, lat: Double, lng: Double)
    }

    interface View : MVPBaseApiView<BaseResponse>

    interface InterActor {
        fun finishOrder(auth: String, orderId: Int, lat: Double, lng: Double, output: MVPBaseInteractorOutput<BaseResponse>)
    }
}
