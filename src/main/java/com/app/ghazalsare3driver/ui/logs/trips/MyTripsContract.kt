/*
 * Groups the three roles for loading trips: the View takes a TripsResponse through MVPBaseApiView
 * callbacks, the Presenter starts a load from an auth token, and the InterActor fetches and
 * reports to an output.
 */
package com.app.ghazalsare3driver.ui.logs.trips

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse

class MyTripsContract {

    interface View : MVPBaseApiView<TripsResponse>

    interface Presenter : MVPBasePresenter {
        fun onGetTrips(auth: String)
    }

    interface InterActor {
        fun getTrips(auth: String, output: MVPBaseInteractorOutput<TripsResponse>)
    }
}
