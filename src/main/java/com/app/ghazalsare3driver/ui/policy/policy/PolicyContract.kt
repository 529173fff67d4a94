/*
 * Defines the three roles of the policy screen. The view receives AboutResponse results through
 * MVPBaseApiView, the presenter starts the load with onPolicyClick, and the interactor performs
 * the request and reports to an MVPBaseInteractorOutput.
 */
package com.app.ghazalsare3driver.ui.policy.policy

import com.app.ghazalsare3driver.base.MVPBaseApiView
import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.base.MVPBasePresenter
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse

class PolicyContract {
 /*****************************    View   ***************************/

  interface View: MVPBaseApiView<AboutResponse>{

 }

 /*****************************    Presenter  ***************************/
 interface Presenter: MVPBasePresenter {
  fun onPolicyClick()

 }

 /*****************************    InterActor  ***************************/
 interface InterActor {
  fun policy(output: MVPBaseInteractorOutput<AboutResponse>)

 }
}
