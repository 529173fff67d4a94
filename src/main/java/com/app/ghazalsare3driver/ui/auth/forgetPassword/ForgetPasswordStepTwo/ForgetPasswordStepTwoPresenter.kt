/*
 * Checks that a code was typed, then runs the interactor's request and turns each interactor
 * callback into view calls. It hides progress before forwarding the body, error text or exception.
 * The view may be nulled by onDestroy, after which these callbacks do nothing.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepTwo

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import retrofit2.Response

class ForgetPasswordStepTwoPresenter(viwe: ForgetPasswordStepTwoContract.View) :
    ForgetPasswordStepTwoContract.Presenter {
    var mInterActor: ForgetPasswordStepTwoContract.InterActor? = ForgetPasswordStepTwoInterActor()
    var viwe: ForgetPasswordStepTwoContract.View? = viwe
    override fun onCheckCodeClick(
        os: String,

        lang: String,
        phone: String,
        code: String, type: String
    ) {
        // Only emptiness is tested: an empty string goes to showFieldError with code, while two
        // spaces or 1234 is sent as is.
        if (code.isEmpty()) {

            viwe?.showFieldError("code")

        } else {
            mInterActor?.activeMobile(os, lang, phone, code, type, object :
                MVPBaseInteractorOutput<UserResponse> {
                override fun onServiceRunning() {
                    viwe?.showProgress()
                }

                override fun onResponseSuccess(response: Response<UserResponse>) {
                    viwe?.let {
                        it.hideProgress()

                        // The !! throws if a 2xx reply carries no body.
                        val codeResponse = response.body()!!
                        it.onResponseSuccess(codeResponse)

                    }
                }

                override fun onResponseError(response: Response<UserResponse>) {
                    viwe?.let {
                        it.hideProgress()
                        // The error body is read once as raw text, and parsing it is left to the
                        // view.
                        it.onResponseError(response.errorBody()!!.string())
                    }
                }

                override fun onResponseFailure(t: Throwable) {
                    viwe?.let {
                        it.hideProgress()

                        it.onResponseFailure(t)
                    }

                }

            })
        }

    }


    /**
     * Clearing both makes later clicks and replies already in flight do nothing.
     */
    override fun onDestroy() {

        viwe = null
        mInterActor = null
    }
}
