/*
 * Declares the roles for the first forgotten-password step: the view shows results and field
 * errors, the presenter reacts to the submit click with language and phone, and the interactor
 * checks the phone and reports through MVPBaseInteractorOutput.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepOne

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.ForgetPassword.ForgetPasswordStepOneResponse

class ForgetPasswordStepOneContract {
    interface View : MVPBaseApiView<ForgetPasswordStepOneResponse> {

        fun showFieldError(field: String)
    }

    interface Presenter : MVPBasePresenter {
        fun onForgetPasswordClick(lang: String, phone: String)
    }

    interface InterActor {
        fun checkMobile(
            lang: String,
            phone: String,
            output: MVPBaseInteractorOutput<ForgetPasswordStepOneResponse>
        )
    }
}
