/*
 * Turns the view's sign-up and communication-list requests into interactor calls and routes each
 * result back to the view. Each call passes a listener that shows progress when the request starts
 * and hides it on any outcome, then forwards the body, the error text or the throwable. onDestroy
 * clears both references, so late callbacks reach no view.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepThree

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.CommunicationResponse
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import retrofit2.Response

class SignUpStepThreePresenter(var viwe: SignUpStepThreeContract.View?) : SignUpStepThreeContract.Presenter {


    /**
     * Created with the presenter; onDestroy sets it to null.
     */
    var mInterActor: SignUpStepThreeContract.InterActor? = SignUpStepThreeInterActor()
    override fun onSignUpClick(authorization: String?, os: String?, lang: String?, image: String?, fullName: String?, identityImage: String?, carNumber: String?, carImage: String?, carType: String?, carColor: String?, email: String?, gender: String?, cityId: Int, password: String?, latitude: String?, longitude: String?, communication_type_id: Int, reeferCode: String?, fcmToken: String?) {
        // Once onDestroy has run, this skips the whole sign-up request.
        mInterActor?.let {
            // Arguments keep the interactor's parameter order, with the listener last.
            it.completeRegistration(authorization,os,lang,image, fullName, identityImage, carNumber, carImage, carType,carColor, email, gender, cityId, password,latitude,longitude,communication_type_id,reeferCode,fcmToken, object : MVPBaseInteractorOutput<UserResponse> {
                override fun onServiceRunning() {
                    viwe?.showProgress()
                }

                override fun onResponseSuccess(response: Response<UserResponse>) {
                    viwe?.let {
                        it.hideProgress()
                        // The body is asserted non-null, so a successful response with an empty
                        // body throws here.
                        it.onResponseSuccess(response.body()!!)
                    }
                }

                override fun onResponseError(response: Response<UserResponse>) {
                    viwe?.let {
                        it.hideProgress()
                        // string() reads the whole error body as text for the view.
                        it.onResponseError(response.errorBody()!!.string()!!)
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

    override fun getCommunication(lang: String) {
        // Unlike onSignUpClick, this asserts the interactor is non-null, so it expects onDestroy
        // not to have run.
        mInterActor!!.getCommunication(lang, object : MVPBaseInteractorOutput<CommunicationResponse> {
            override fun onServiceRunning() {
                viwe?.showProgress()
            }
            override fun onResponseSuccess(response: Response<CommunicationResponse>) {
                viwe?.let {
                    it.hideProgress()
                    it.onCommunicationSuccess(response.body()!!)
                }
            }

            override fun onResponseError(response: Response<CommunicationResponse>) {
                viwe?.let {
                    it.hideProgress()
                    it.onResponseError(response.errorBody()!!.string()!!)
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

    override fun onDestroy() {
        // Every callback reaches the view through viwe?., so results arriving after this are
        // dropped.
        viwe = null
        mInterActor = null
    }
}
