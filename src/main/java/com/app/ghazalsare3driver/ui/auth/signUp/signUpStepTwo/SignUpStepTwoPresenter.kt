/*
 * Drives the country lookup for the second sign-up step: onGetCountries hands the interactor a
 * callback that maps each network outcome onto view calls, hiding the progress indicator before
 * passing on the result. onDestroy clears both references, and late callbacks then do nothing
 * because every view call goes through a null-safe access.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepTwo

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.countries.CountriesResponse
import retrofit2.Response

class SignUpStepTwoPresenter(var viwe: SignUpStepTwoContract.View?) :
    SignUpStepTwoContract.Presenter {
    var mInterActor: SignUpStepTwoContract.InterActor? = SignUpStepTwoInterActor()

    override fun onGetCountries() {
        mInterActor?.getCountries(object : MVPBaseInteractorOutput<CountriesResponse> {
            override fun onServiceRunning() {
                viwe?.showProgress()
            }

            override fun onResponseSuccess(response: Response<CountriesResponse>) {
                viwe?.apply {
                    hideProgress()
                    onCountriesSuccess(response.body()!!)
                }
            }

            override fun onResponseError(response: Response<CountriesResponse>) {
                viwe?.apply {
                    hideProgress()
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

    override fun onDestroy() {
        viwe = null
        // With the interactor gone, later onGetCountries calls do nothing, since the call goes
        // through a null-safe access.
        mInterActor = null
    }
}
