/*
 * Declares the MVP contract for starting an accepted trip. The view receives a BaseResponse, and
 * the presenter takes the click with the token, order id and coordinates. The interactor performs
 * the request.
 */
package com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.BaseResponse

class AcceptedTripContract {


    interface View : MVPBaseApiView<BaseResponse> {

    }


    interface Presenter : MVPBasePresenter {
        fun onStartTripClick(auth: String, orderId: Int, lat: Double, lng: Double)

    }

    interface InterActor {
        fun startTrip(auth: String, orderId: Int, lat: Double, lng: Double, output: MVPBaseInteractorOutput<BaseResponse>)
    }

}
