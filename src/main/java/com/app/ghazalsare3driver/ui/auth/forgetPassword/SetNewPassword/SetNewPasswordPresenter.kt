/*
 * Connects the screen to the interactor. It forwards the click's four values, then maps each
 * interactor outcome to hiding progress and passing the result to the view. Every callback checks
 * the view reference, which onDestroy clears.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.SetNewPassword

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import retrofit2.Response

class SetNewPasswordPresenter(var viwe: SetNewPasswordContract.View?) :
    SetNewPasswordContract.Presenter {

    /**
     * This is nullable so onDestroy can release it; after that, onRestPasswordClick does nothing.
     */
    var mInterActor: SetNewPasswordContract.InterActor? = SetNewPasswordInterActor()

    override fun onRestPasswordClick(
        auth: String,
        os: String,
        lang: String,
        password: String
    ) {
        mInterActor?.restPassword(auth, os, lang, password, object :
            MVPBaseInteractorOutput<UserResponse?> {
            override fun onServiceRunning() {
                viwe?.showProgress()
            }

            // Progress is hidden before the result is handed over, so the success handler runs
            // with the dialog closed.
            override fun onResponseSuccess(response: Response<UserResponse?>) {
                if (viwe != null) {
                    viwe?.hideProgress()
                    viwe?.onResponseSuccess(response.body()!!)

                }
            }

            override fun onResponseError(response: Response<UserResponse?>) {
                if (viwe != null) {
                    viwe?.hideProgress()
                    // The error body is read here as a string, and the view parses it into a
                    // message.
                    viwe?.onResponseError(response.errorBody()!!.string())

                }
            }

            override fun onResponseFailure(t: Throwable) {
                if (viwe != null) {
                    viwe?.hideProgress()
                    viwe?.onResponseFailure(t)
                }
            }
        })
    }

    /**
     * Late interactor callbacks still arrive after this, but the null check on viwe stops them.
     */
    override fun onDestroy() {
        viwe = null
        mInterActor = null
    }
}
