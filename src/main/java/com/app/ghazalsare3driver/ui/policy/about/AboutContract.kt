/*
 * Groups the about screen's MVP roles: the presenter starts the request, the interactor reports
 * through an MVPBaseInteractorOutput, and the view receives AboutResponse results and errors.
 */
package com.app.ghazalsare3driver.ui.policy.about

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse

class AboutContract {

    interface Presenter : MVPBasePresenter {

        fun onAboutClick()
    }

    interface InterActor {
        fun about(output: MVPBaseInteractorOutput<AboutResponse>)

    }

    interface View : MVPBaseApiView<AboutResponse>


}
