/*
 * Validates the mobile number and forwards the resend-code request, passing the results back to
 * the view. An empty number is reported as a "phone" field error and no request is made. Otherwise
 * the interactor runs the request, and each callback hides progress before giving the view the
 * body, the error text or the throwable. onDestroy nulls both the view and the interactor, so
 * callbacks that arrive afterwards are dropped and later clicks do nothing.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.resendCode

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse

import retrofit2.Response

class ResendCodePresenter(var viwe: ResendCodeContract.View?) : ResendCodeContract.Presenter
{

    var mInterActor : ResendCodeContract.InterActor? = ResendCodeInterActor()


    override fun onresendCodeClick(os: String, lang: String, mobile: String, type: String)
    {
        // Only an empty string counts as missing; a number made only of spaces is still sent to
        // the server.
        if (mobile.isEmpty()) viwe?.showFieldError("phone")
        else
        {
            mInterActor?.resendCode(os ,lang ,mobile ,type ,object : MVPBaseInteractorOutput<BaseResponse>
            {
                override fun onServiceRunning()
                {
                    viwe?.showProgress()
                }

                override fun onResponseSuccess(response: Response<BaseResponse>)
                {
                    if (viwe != null)
                    {
                        viwe?.hideProgress()
                        viwe?.onResponseSuccess(response.body()!!)
                    }
                }

                override fun onResponseError(response: Response<BaseResponse>)
                {
                    if (viwe != null)
                    {
                        viwe?.hideProgress()
                        viwe?.onResponseError(response.errorBody()!!.string())
                    }
                }

                override fun onResponseFailure(t: Throwable)
                {
                    if (viwe != null)
                    {
                        viwe?.hideProgress()
                        viwe?.onResponseFailure(t)
                    }
                }
            })
        }
    }



    override fun onDestroy()
    {
        viwe = null
        mInterActor = null
    }

}
