/*
 * Defines the three roles of the change-password flow. The View shows results and field errors,
 * the Presenter takes the button press, and the InterActor sends the request and reports back
 * through MVPBaseInteractorOutput.
 */
package com.app.ghazalsare3driver.ui.update.changePassword

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.BaseResponse

class ChangePasswordContract {

    interface View : MVPBaseApiView<BaseResponse> {
        /**
         * The field is a plain string key, and the presenter and the view must use the same
         * spelling.
         */
        fun showFieldError(field: String)

    }

    interface Presenter : MVPBasePresenter {
        fun onChangePasswordClick(auth: String, oldPassword: String, newPassword: String)
    }

    interface InterActor {
        fun changePassword(
            auth: String,
            oldPassword: String,
            newPassword: String,
            output: MVPBaseInteractorOutput<BaseResponse>
        )
    }
}
