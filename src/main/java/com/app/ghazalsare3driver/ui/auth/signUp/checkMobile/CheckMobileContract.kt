/*
 * Declares the three roles of the mobile-check flow. The presenter receives the click with seven
 * string fields. The interactor performs the same request and reports through an output callback.
 * The view receives results through MVPBaseApiView and field errors by key.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.checkMobile

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.checkMobileModel.CheckMobileResponse

class CheckMobileContract {
    interface Presenter : MVPBasePresenter {
        fun onCheckMobileClick(
            os: String,
            lang: String,
            phone: String,
            type: String,
            fcmToken: String,
            latitude: String,
            longitude: String
        )
    }

    /**
     * Results come back only through output; the method itself returns nothing.
     */
    interface InterActor {
        fun checkMobile(
            os: String,
            lang: String,
            phone: String,
            type: String,
            fcmToken: String,
            latitude: String,
            longitude: String,
            output: MVPBaseInteractorOutput<CheckMobileResponse>
        )
    }

    interface View : MVPBaseApiView<CheckMobileResponse> {
        /**
         * field is a key naming the failed input, such as "phone".
         */
        fun showFieldError(field: String)
    }
}
