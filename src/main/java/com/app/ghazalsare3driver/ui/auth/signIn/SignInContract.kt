/*
 * Joins the three sign-in roles. The view calls Presenter.onLoginClick, the presenter calls
 * InterActor.login with an output callback, and results return to the View. The View inherits the
 * shared API callbacks typed to UserResponse and adds showFieldError.
 */
package com.app.ghazalsare3driver.ui.auth.signIn

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.UserResponse.UserResponse

class SignInContract {

    interface InterActor {
        fun login(
            os: String,
            lang: String,
            phone: String,
            password: String,
            fcmToken: String,
            latitude: String,
            longitude: String,
            output: MVPBaseInteractorOutput<UserResponse>,
        )

    }

    interface Presenter : MVPBasePresenter {
        fun onLoginClick(
            os: String,
            lang: String,
            phone: String,
            password: String,
            fcmToken: String,
            latitude: String,
            longitude: String,
        )
    }

    interface View : MVPBaseApiView<UserResponse> {
        /**
         * Takes a field key such as "phone" or "password" to mark empty input.
         */
        fun showFieldError(field: String)
    }

}
