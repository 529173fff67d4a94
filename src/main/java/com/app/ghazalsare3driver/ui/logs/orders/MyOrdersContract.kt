/*
 * Defines the orders-list contract: the presenter requests orders with an auth token, the
 * interactor fetches a TripsResponse and reports through MVPBaseInteractorOutput, and the view
 * receives the parsed result.
 */
package com.app.ghazalsare3driver.ui.logs.orders

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse

class MyOrdersContract {

    interface Presenter : MVPBasePresenter {
        fun onGetOrders(auth: String)
    }

    interface View : MVPBaseApiView<TripsResponse>

    interface InterActor {
        fun getOrders(auth: String, output: MVPBaseInteractorOutput<TripsResponse>)
    }
}
