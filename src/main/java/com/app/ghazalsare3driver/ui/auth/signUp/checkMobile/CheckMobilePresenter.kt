/*
 * Checks only that the phone is non-empty, then starts the interactor call. Its output shows
 * progress while the call runs. On success, error or failure it hides progress and passes the view
 * the body, the error text or the throwable. Both references are nullable so onDestroy can clear
 * them. After that, new clicks and late callbacks do nothing.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.checkMobile

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.checkMobileModel.CheckMobileResponse
import retrofit2.Response

class CheckMobilePresenter(viwe: CheckMobileContract.View) : CheckMobileContract.Presenter {
    /**
     * Shadows the constructor parameter, so it can be set to null in onDestroy.
     */
    var viwe: CheckMobileContract.View? = viwe
    var mInterActor: CheckMobileContract.InterActor? = CheckMobileInterActor()

    override fun onCheckMobileClick(
        os: String,
        lang: String,
        phone: String,
        type: String,
        fcmToken: String,
        latitude: String,
        longitude: String
    ) {
        when {
            // Only emptiness is checked, so a number of spaces passes and is sent.
            phone.isEmpty() -> viwe?.showFieldError("phone")
            else -> {
                // After onDestroy the interactor is null, and no request is made.
                mInterActor?.checkMobile(
                    os,
                    lang,
                    phone,
                    type,
                    fcmToken,
                    latitude,
                    longitude,
                    object : MVPBaseInteractorOutput<CheckMobileResponse> {
                        override fun onServiceRunning() {
                            viwe?.showProgress()
                        }

                        override fun onResponseSuccess(response: Response<CheckMobileResponse>) {
                            // The view is looked up when the callback fires, so a response after
                            // onDestroy is dropped.
                            viwe?.apply {
                                hideProgress()
                                // Inside apply, the view is the nearer receiver, so these calls
                                // reach the view's methods and not the output's same-named ones.
                                // The !! throws if a successful response has no body.
                                onResponseSuccess(response.body()!!)
                            }
                        }

                        override fun onResponseError(response: Response<CheckMobileResponse>) {
                            viwe?.apply {
                                hideProgress()
                                // string() consumes the error body stream, so it can be read only
                                // once; !! throws if there is no error body.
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
    }

    override fun onDestroy() {
        // Clearing both turns every later callback and click into a no-op.
        this.viwe = null
        this.mInterActor = null
    }

}
