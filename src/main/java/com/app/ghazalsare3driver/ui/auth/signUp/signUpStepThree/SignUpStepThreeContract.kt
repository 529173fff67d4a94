/*
 * Sets out the three roles of the final sign-up step. The View shows results, the Presenter takes
 * the View's requests, and the InterActor runs the requests and reports back through an
 * MVPBaseInteractorOutput. Calls flow from View to Presenter to InterActor and back.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepThree

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.CommunicationResponse
import com.app.ghazalsare3driver.models.UserResponse.UserResponse

class SignUpStepThreeContract {
    /**
     * Both calls deliver their results through an output callback, not a return value, so the
     * results arrive later.
     */
    interface InterActor {
        fun getCommunication(
            lang: String?,
            output: MVPBaseInteractorOutput<CommunicationResponse>
        )

        /**
         * Takes the same fields in the same order as onSignUpClick, plus the output that receives
         * the UserResponse.
         */
        fun completeRegistration(
            auth: String?,
            os: String?,
            lang: String?,
            image: String?,
            fullName: String?,
            identityImage: String?,
            carNumber: String?,
            carImage: String?,
            carType: String?,
            carColor: String?,
            email: String?,
            gender: String?,
            cityId: Int,
            password: String?,
            latitude: String?,
            longitude: String?,
            communication_type_id: Int,
            reeferCode: String?, fcmToken: String?,
            output: MVPBaseInteractorOutput<UserResponse>
        )
    }

    /**
     * Registration results come through the inherited MVPBaseApiView callbacks typed to
     * UserResponse; only the option list needs a method of its own.
     */
    interface View : MVPBaseApiView<UserResponse> {
        fun onCommunicationSuccess(data: CommunicationResponse)
    }

    /**
     * getCommunication takes a non-null language. The registration parameters are nullable, except
     * for the two Int values.
     */
    interface Presenter : MVPBasePresenter {
        fun getCommunication(lang: String)

        fun onSignUpClick(
            authorization: String?,
            os: String?,
            lang: String?,
            image: String?,
            fullName: String?,
            identityImage: String?,
            carNumber: String?,
            carImage: String?,
            carType: String?,
            carColor: String?,
            email: String?,
            gender: String?,
            cityId: Int,
            password: String?,
            latitude: String?,
            longitude: String?,
            communication_type_id: Int,
            reeferCode: String?, fcmToken: String?
        )
    }
}
