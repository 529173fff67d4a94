/*
 * Checks the two passwords and, if they pass, asks ChangePasswordInterActor to send the request.
 * Each outcome is relayed to the view: progress is shown when the service starts and hidden before
 * the body, error body or throwable is passed on. The view and interactor are nullable so that
 * onDestroy can drop them.
 */
package com.app.ghazalsare3driver.ui.update.changePassword

import com.app.carzrozaclient.ui.update.changePassword.ChangePasswordInterActor
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse

import retrofit2.Response

class ChangePasswordPresenter(viwe: ChangePasswordContract.View) :
    ChangePasswordContract.Presenter {

    var viwe: ChangePasswordContract.View? = viwe
    var mInterActor: ChangePasswordContract.InterActor? = ChangePasswordInterActor()


    override fun onChangePasswordClick(auth: String, oldPassword: String, newPassword: String) {

        // Validate input locally before sending the request
        when {
            // The checks stop at the first match, so with both fields empty only "oldPassword" is
            // reported; no request is sent for any error.
            oldPassword.isEmpty() -> viwe?.showFieldError("oldPassword")
            newPassword.isEmpty() -> viwe?.showFieldError("newPassword")
            // A length of five or less counts as short: "abc12" is rejected, "abc123" passes.
            newPassword.length<=5 -> viwe?.showFieldError("shortPassword")

            else ->
                mInterActor?.changePassword(auth, oldPassword, newPassword,

                    object : MVPBaseInteractorOutput<BaseResponse> {
                        override fun onServiceRunning() {
                            viwe?.showProgress()
                        }

                        override fun onResponseSuccess(response: Response<BaseResponse>) {

                            viwe?.apply {
                                hideProgress()
                                // The body is force-unwrapped, so a successful response without
                                // one throws.
                                onResponseSuccess(response.body()!!)
                            }
                        }

                        override fun onResponseError(response: Response<BaseResponse>) {
                            viwe?.apply {
                                hideProgress()
                                // The error body is read as a raw string for the view to parse.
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
        // After this, the ?. calls are skipped, so late callbacks and further clicks do nothing.
        viwe = null
        mInterActor = null
    }

}
