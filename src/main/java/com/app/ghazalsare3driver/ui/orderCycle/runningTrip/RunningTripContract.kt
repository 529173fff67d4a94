/*
 * Declares the running-trip screen's three MVP roles: a presenter asked for a cost at a position,
 * a view fed an OrderCostResponse, and an interactor reporting through an output callback.
 */
package com.app.ghazalsare3driver.ui.orderCycle.runningTrip

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.OrderCostResponse.OrderCostResponse

class RunningTripContract {
    interface Presenter : MVPBasePresenter {
        fun onGetCostClick(auth: String, orderId: Int, lat: Double, lng: Double)
    }

    interface View : MVPBaseApiView<OrderCostResponse>

    interface InterActor {
        fun getOrderCost(auth: String, orderId: Int, lat: Double, lng: Double, output: MVPBaseInteractorOutput<OrderCostResponse>)
    }
}
