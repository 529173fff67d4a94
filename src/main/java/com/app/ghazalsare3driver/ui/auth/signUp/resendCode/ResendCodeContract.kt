/*
 * Declares the three roles of the resend-code flow: the View shows results, the Presenter checks
 * input and starts the request, and the InterActor makes the call and reports each outcome to an
 * MVPBaseInteractorOutput.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.resendCode

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.BaseResponse

class ResendCodeContract
{

    interface View : MVPBaseApiView<BaseResponse>
    {
        fun showFieldError(field: String)
    }

    interface Presenter : MVPBasePresenter
    {
        fun onresendCodeClick(os: String, lang: String, mobile: String, type: String)
    }

    interface InterActor
    {
        fun resendCode(os: String, lang: String, mobile: String, type: String, output: MVPBaseInteractorOutput<BaseResponse>)
    }
}
