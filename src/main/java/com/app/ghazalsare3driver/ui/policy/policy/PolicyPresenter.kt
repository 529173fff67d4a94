/*
 * Connects the policy view to the interactor. onPolicyClick gives the interactor an output object
 * that turns each network outcome into view calls, hiding progress before passing on the body, the
 * error text or the throwable. Both references are nullable so onDestroy can clear them. After
 * that, onPolicyClick does nothing and late replies reach no view.
 */
package com.app.ghazalsare3driver.ui.policy.policy

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse
import retrofit2.Response

class PolicyPresenter(viwe: PolicyContract.View?): PolicyContract.Presenter {

    var viwe: PolicyContract.View? = viwe
    var mInterActor: PolicyContract.InterActor? = PolicyInterActor()

      override fun onPolicyClick() {
          mInterActor?.policy(object : MVPBaseInteractorOutput<AboutResponse> {
              override fun onServiceRunning() {
                  viwe?.showProgress()
              }

              override fun onResponseSuccess(response: Response<AboutResponse>) {
                  val body = response.body()
                  viwe?.apply {
                      hideProgress()
                      // Inside apply, these calls resolve to the view's own methods, not to this
                      // output object's methods of the same name.
                      onResponseSuccess(body!!)
                  }
              }

              override fun onResponseError(response: Response<AboutResponse>) {
                  viwe?.apply {
                      hideProgress()
                      // errorBody().string() reads the error body into text, which the view then
                      // passes to CommonUtil.parseError.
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

  /**************************  destroy presenter to garbege collector *******************************************/
  override fun onDestroy() {
      // Nulling both references lets the safe calls above skip work once the screen is gone.
      viwe = null
      mInterActor = null
  }

}
