/*
 * Declares the roles for the second forgotten-password step: the view receives a UserResponse and
 * field errors, the presenter takes the code-check click with platform, language, phone, code and
 * type, and the interactor sends them and reports through MVPBaseInteractorOutput.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepTwo

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.UserResponse.UserResponse

class ForgetPasswordStepTwoContract {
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
