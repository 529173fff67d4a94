/*
 * Declares the order-details interfaces. Presenter takes load and delete requests with token,
 * language and order id. InterActor carries them out and reports through an
 * MVPBaseInteractorOutput. View receives the loaded OrderDetailsResponse through MVPBaseApiView
 * and the result of a deletion through onDeleteOrderSuccess.
 */
package com.app.ghazalsare3driver.ui.logs.orderDetails

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse

class OrderDetailsContract {
    interface Presenter : MVPBasePresenter{
        fun onGetOrderDetails(token:String, lang:String, orderId:Int)
        fun onDeleteOrderClick(token:String, lang:String, orderId:Int)
    }
    interface View : MVPBaseApiView<OrderDetailsResponse>{
        fun onDeleteOrderSuccess(response: BaseResponse)
    }
    interface InterActor{
        fun getOrderDetails(token:String, lang: String, orderId: Int, output: MVPBaseInteractorOutput<OrderDetailsResponse>)
        fun deleteOrder(token:String, lang: String, orderId: Int, output: MVPBaseInteractorOutput<BaseResponse>)
    }
}
