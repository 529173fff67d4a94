/*
 * Defines the step-two MVP contract: the view asks the presenter for countries, the interactor
 * fetches them through an MVPBaseInteractorOutput, and the view receives them in
 * onCountriesSuccess alongside the UserResponse callbacks.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepTwo

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.models.countries.CountriesResponse

class SignUpStepTwoContract {
    interface Presenter:MVPBasePresenter{
        fun onGetCountries()
    }

    interface View:MVPBaseApiView<UserResponse>{
        fun onCountriesSuccess(data: CountriesResponse)
        fun showFieldError(field:String)
    }

    interface InterActor{
        fun getCountries(output: MVPBaseInteractorOutput<CountriesResponse>)

    }
}
