/*
 * Checks that the phone and password are not empty, then runs the login through SignInInterActor.
 * Each outcome goes to the view, with progress hidden first. The view and interactor are nullable
 * so that onDestroy can drop them; callbacks that arrive after that find a null view and do
 * nothing.
 */
package com.app.ghazalsare3driver.ui.auth.signIn

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import retrofit2.Response

class SignInPresenter(viwe: SignInContract.View?) : SignInContract.Presenter {

    var viwe: SignInContract.View? = viwe
    var mInterActor: SignInContract.InterActor? = SignInInterActor()

    override fun onLoginClick(
        os: String,
        lang: String,
        phone: String,
        password: String,
        fcmToken: String,
        latitude: String,
        longitude: String
    ) {
        // Phone is checked first, so when both fields are empty only "phone" is reported and no
        // request is made.
        if (phone.isEmpty()) {
            viwe?.showFieldError("phone")
        } else if (password.isEmpty()) {
            viwe?.showFieldError("password")
        } else {
            mInterActor?.login(
                os,
                lang,
                phone,
                password,
                fcmToken,
                latitude,
                longitude,
                object : MVPBaseInteractorOutput<UserResponse> {
                    override fun onServiceRunning() {
                        viwe?.showProgress()
                    }

                    override fun onResponseSuccess(response: Response<UserResponse>) {
                        viwe?.let {
                            it.hideProgress()
                            // A successful response with no body throws at this !!.
                            it.onResponseSuccess(response.body()!!)
                        }
                    }

                    override fun onResponseError(response: Response<UserResponse>) {
                        viwe?.let {
                            it.hideProgress()
                            // The raw error body is read once as a string and handed to the view,
                            // which parses it.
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
     * Nulling viwe turns pending callbacks into no-ops; nulling mInterActor makes any later
     * onLoginClick with valid input do nothing.
     */
    override fun onDestroy() {
        viwe = null
        mInterActor = null
    }

}
