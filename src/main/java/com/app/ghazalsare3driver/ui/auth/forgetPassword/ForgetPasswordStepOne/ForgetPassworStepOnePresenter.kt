/*
 * Validates the phone number for the first password-reset step and, when one is present, asks the
 * interactor to check it. Each network callback is translated into calls on the view. Every
 * callback goes through the nullable view, so results that arrive after onDestroy are silently
 * dropped.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepOne

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.ForgetPassword.ForgetPasswordStepOneResponse

import retrofit2.Response

class ForgetPassworStepOnePresenter(viwe: ForgetPasswordStepOneContract.View?) : ForgetPasswordStepOneContract.Presenter{

    var  viwe  : ForgetPasswordStepOneContract.View? = viwe
    var mInterActor : ForgetPasswordStepOneContract.InterActor? = ForgetPasswordStepOneInterActor()
    override fun onForgetPasswordClick(lang: String, phone: String) {
        // An empty number stops here with a field error, and no request is sent.
        if (phone.isEmpty()){
            viwe?.showFieldError("phone")
        }else{
           mInterActor?.checkMobile(lang,phone,object : MVPBaseInteractorOutput<ForgetPasswordStepOneResponse>{
               override fun onServiceRunning() {
                    viwe?.showProgress()
               }

               override fun onResponseSuccess(response: Response<ForgetPasswordStepOneResponse>) {
                   viwe?.let {
                       it.hideProgress()
                       // On success only the parsed body reaches the view; on error the raw error
                       // body text is passed through for the view to parse.
                       val data=response.body()!!
                       it.onResponseSuccess(data)
                   }
               }

               override fun onResponseError(response: Response<ForgetPasswordStepOneResponse>) {
                   viwe?.let {
                       it.hideProgress()
                       val error=response.errorBody()!!.string()
                       it.onResponseError(error)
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

    /**
     * Clearing both references lets the activity be released and turns any later callback into a
     * no-op.
     */
    override fun onDestroy() {
        viwe=null
        mInterActor=null
    }
}
