/*
 * Starts the interactor's about request and turns its callbacks into view updates, hiding progress
 * before each result is passed on. Both fields are nullable so onDestroy can cut the link to the
 * view and the interactor.
 */
package com.app.ghazalsare3driver.ui.policy.about

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse
import retrofit2.Response

class AboutPresenter(viwe: AboutContract.View?) : AboutContract.Presenter {

    var viwe: AboutContract.View? = viwe
    var mInterActor: AboutContract.InterActor? = AboutInterActor()

    override fun onAboutClick() {
        mInterActor?.about(object: MVPBaseInteractorOutput<AboutResponse>{
            override fun onServiceRunning() {
                viwe?.showProgress()
            }

            override fun onResponseSuccess(response: Response<AboutResponse>) {
                viwe?.apply {
                    hideProgress()
                    // A successful reply with no body, such as a 204, makes body()!! throw a
                    // NullPointerException.
                    onResponseSuccess(response.body()!!)
                }
            }

            override fun onResponseError(response: Response<AboutResponse>) {
                viwe?.apply {
                    hideProgress()
                    // string() reads the whole error body into memory, and the body can be
                    // consumed only once.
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
        // After this, onAboutClick does nothing and pending callbacks skip every view call through
        // viwe?.
        this.viwe=null
        this.mInterActor= null
    }

}
