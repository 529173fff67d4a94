/*
 * Sets the contract for the profile-update screen in three roles. Presenter takes the screen's
 * calls. InterActor runs the fetches and reports back through an MVPBaseInteractorOutput. View
 * receives the countries list and the update result. Nullable parameters carry the fields the user
 * left unchanged, while authorization is non-null in every call.
 */
package com.app.ghazalsare3driver.ui.update.update

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.models.countries.CountriesResponse

class UpdateContract {

    interface View : MVPBaseApiView<UserResponse> {
        fun onCountriesSuccess(data: CountriesResponse)
        fun showFieldError(field: String)
    }

    interface Presenter : MVPBasePresenter {
        fun onGetCountries()
        /**
         * image is a local file path and, apart from authorization, the only non-null value this
         * call takes.
         */
        fun onUpdatewithImageClick(
            authorization: String,
            full_name: String?,
            image: String,
            mobile: String?,
            email: String?,
            city_id: Int?
        )

        /**
         * Same values as the with-image call but without a photo; used when no image was picked.
         */
        fun onUpdatewithOutImageClick(
            authorization: String,
            full_name: String?,
            mobile: String?,
            email: String?,
            city_id: Int?
        )
    }

    /**
     * Each call hands its result to the given output rather than returning it, so results arrive
     * through callbacks.
     */
    interface InterActor {
        fun getCountries(output: MVPBaseInteractorOutput<CountriesResponse>)
        fun updateWithImage(
            authorization: String,
            full_name: String?,
            image: String,
            mobile: String?,
            email: String?,
            city_id: Int?,
            output: MVPBaseInteractorOutput<UserResponse>
        )

        fun updateWithOutImage(
            authorization: String,
            full_name: String?,
            mobile: String?,
            email: String?,
            city_id: Int?,
            output: MVPBaseInteractorOutput<UserResponse>
        )
    }
}
