/*
 * Declares the MVP contract for the order screen: the View shows order details or the result of
 * responding to an order, the Presenter starts those two requests, and the InterActor performs
 * them and reports each outcome through an MVPBaseInteractorOutput callback, so requests flow view
 * to presenter to interactor and results flow back.
 */
package com.app.ghazalsare3driver.ui.main

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse

/**
 * @Description All MVP abstract methods separated for interface creation
 */
class MainContract {

    interface View : MVPBaseApiView<OrderDetailsResponse> {

        fun onRespontToRequestSuccess(data: BaseResponse)

    }

    interface Presenter : MVPBasePresenter {
        fun onGetOrderDetails(auth: String, orderId: Int)

        /**
         * The type string, latitude and longitude are passed through unchanged to the interactor
         * and then to the network call.
         */
        fun onRespondToOrder(auth: String, orderId: Int, type: String, lat: Double, lng: Double)
    }

    interface InterActor {

        fun getOrderDetails(
            auth: String,
            orderId: Int,
            output: MVPBaseInteractorOutput<OrderDetailsResponse>
        )
        fun respontToRequest(
            auth: String,
            orderId: Int,
            type: String,
            lat: Double,
            lng: Double,
            output: MVPBaseInteractorOutput<BaseResponse>
        )



    }

}
