/*
 * Declares the three roles of the bank screen's MVP flow. The View calls the Presenter, the
 * Presenter passes work to the InterActor along with an output callback, and results return to the
 * View. Two operations pass through all three roles: loading the bank list and paying a bill with
 * an image.
 */
package com.app.ghazalsare3driver.ui.banks

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.banksRespons.BanksResponse

class BankContract {

    interface InterActor {
        fun getBanks(output: MVPBaseInteractorOutput<BanksResponse>)
        fun PayBill(
            auth: String,
            image: String,
            bankName: String,
            userName: String,
            accountNumber: String,
            price: Double,
            output: MVPBaseInteractorOutput<BaseResponse>
        )
    }

    interface Presenter : MVPBasePresenter {
        fun onGetBanks()
        fun onPayBill(
            auth: String,
            image: String,
            bankName: String,
            userName: String,
            accountNumber: String,
            price: Double
        )
    }

    interface View : MVPBaseApiView<BanksResponse> {
        /**
         * Payment success has its own callback, because onResponseSuccess from the base view
         * carries the bank list.
         */
        fun onBayBillSuccess(data: BaseResponse)
        fun showFieldError(field: String)
    }
}
