/*
 * Declares the three roles of the set-new-password flow. The View shows UserResponse results, the
 * Presenter takes the four request strings, and the InterActor takes the same strings plus an
 * output that carries the reply back.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.SetNewPassword

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.UserResponse.UserResponse

class SetNewPasswordContract {
    interface View : MVPBaseApiView<UserResponse>

    interface Presenter : MVPBasePresenter {
        fun onRestPasswordClick(
            auth: String,
            os: String,
            lang: String,
            password: String
        )
    }

    /**
     * The output is called first with onServiceRunning and later with one outcome callback.
     */
    interface InterActor {
        fun restPassword(
            auth: String,
            os: String,
            lang: String,
            password: String,
            output: MVPBaseInteractorOutput<UserResponse?>
        )

    }
}
