/*
 * Declares the three roles of the code-check screen. The View adds a field-error hook to the
 * shared API view, the Presenter receives the send-code request, and the InterActor performs the
 * activation call and reports through MVPBaseInteractorOutput.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.verificationCode

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.UserResponse.UserResponse

class VerificationCodeContract {

    interface View : MVPBaseApiView<UserResponse> {
        fun showFieldError(field: String)
    }

    interface Presenter : MVPBasePresenter {
        fun onCheckCodeClick(os: String, lang: String, phone: String, code: String, type: String)
    }

    interface InterActor {
        fun activeMobile(
            os: String,
            lang: String,
            phone: String,
            code: String,
            type: String,
            output: MVPBaseInteractorOutput<UserResponse>
        )
    }
}
