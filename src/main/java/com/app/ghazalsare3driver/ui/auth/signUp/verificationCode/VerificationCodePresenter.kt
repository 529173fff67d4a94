/*
 * Validates the activation code, forwards it to the interactor and turns each network outcome into
 * calls on the view. Progress is shown when the request starts and hidden before any result is
 * handed on, so the indicator does not stay up after success, error or failure. onDestroy nulls
 * the view and interactor, which silences every later callback.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.verificationCode

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import retrofit2.Response

class VerificationCodePresenter(var viwe: VerificationCodeContract.View?) :
    VerificationCodeContract.Presenter {

    var mInterActor: VerificationCodeContract.InterActor? = VerificationCodeInterActor()

    override fun onCheckCodeClick(os: String, lang: String, phone: String, code: String, type: String) {
        // Emptiness is the only check, so a code made only of spaces is still sent to the server.
        if (code.isEmpty()) {
            viwe?.showFieldError("code")
        } else {
            mInterActor?.activeMobile(os,lang,phone,code,type,
                object : MVPBaseInteractorOutput<UserResponse> {
                    override fun onServiceRunning() {
                        viwe?.showProgress()
                    }

                    override fun onResponseSuccess(response: Response<UserResponse>) {
                        viwe?.apply {
                            hideProgress()
                            onResponseSuccess(response.body()!!)
                        }
                    }

                    override fun onResponseError(response: Response<UserResponse>) {
                        viwe?.apply {
                            hideProgress()
                            // The error body is read as text so the view can parse the server's
                            // message itself.
                            onResponseError(response.errorBody()!!.string())
                        }

                    }

                    override fun onResponseFailure(t: Throwable) {
                        viwe?.apply {
                            hideProgress()
                            onResponseFailure(t)
                        }
                    }

                })
        }
    }

    override fun onDestroy() {
        viwe = null
        mInterActor = null
    }

}
