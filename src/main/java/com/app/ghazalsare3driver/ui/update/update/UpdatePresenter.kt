/*
 * Connects the update screen's View to UpdateInterActor. Each action forwards its arguments to the
 * interactor together with an anonymous output object that turns the four interactor events into
 * view calls. onServiceRunning shows progress. The other three events hide progress first, then
 * pass on the parsed body, the raw error text or the Throwable. The view is held in a nullable
 * field that every callback checks, so after onDestroy clears it, responses that arrive late are
 * dropped. onDestroy also clears the interactor, so actions requested after it do nothing.
 */
package com.app.ghazalsare3driver.ui.update.update

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.models.countries.CountriesResponse
import retrofit2.Response

class UpdatePresenter(viwe: UpdateContract.View?) : UpdateContract.Presenter {

    var viwe: UpdateContract.View? = viwe


    /**
     * Created eagerly; it is only set to null by onDestroy, after which every mInterActor?. call
     * is skipped.
     */
    var mInterActor: UpdateContract.InterActor? = UpdateInterActor()


    //region upLoadProfileWithImage
    override fun onUpdatewithImageClick(
        authorization: String,
        full_name: String?,
        image: String,
        mobile: String?,
        email: String?,
        city_id :Int?
    ) {
        mInterActor?.updateWithImage(authorization, full_name, image, mobile, email,city_id,
            object :
                MVPBaseInteractorOutput<UserResponse> {
                override fun onServiceRunning() {
                    viwe?.showProgress()
                }

                override fun onResponseSuccess(response: Response<UserResponse>) {
                 // Inside run the view is the receiver, so hideProgress is called on it.
                 viwe?.run {
                        hideProgress()
                     // The !! requires a body; a 2xx reply with an empty body, such as a 204,
                     // throws NullPointerException here.
                     onResponseSuccess(response.body()!!)
                    }
                }

                override fun onResponseError(response: Response<UserResponse>) {
                    viwe?.run {
                        hideProgress()
                        // The error body is passed on as raw text without being parsed; string()
                        // consumes it, so it can only be read once.
                        var error = response.errorBody()!!.string()
                        // Reads the field again rather than using the run receiver, so it is
                        // skipped if the view was cleared in between.
                        viwe?.onResponseError(error)
                    }
                }

                override fun onResponseFailure(t: Throwable) {
                    viwe?.run {
                        hideProgress()
                        viwe?.onResponseFailure(t)
                    }
                }
            })
    }
    //endregion



    //region upLoadProfileWithOutImage
    override fun onUpdatewithOutImageClick(
        authorization: String,
        full_name: String?,
        mobile: String?,
        email: String?,
        city_id :Int?
    ) {
        mInterActor?.updateWithOutImage(authorization, full_name, mobile, email,city_id,
            object :
                MVPBaseInteractorOutput<UserResponse> {
                override fun onServiceRunning() {
                    viwe?.showProgress()
                }

                override fun onResponseSuccess(response: Response<UserResponse>) {
                    viwe?.run {
                        hideProgress()
                        viwe?.onResponseSuccess(response.body()!!)
                    }
                }

                override fun onResponseError(response: Response<UserResponse>) {
                    viwe?.run {
                        hideProgress()
                        var error = response.errorBody()!!.string()
                        viwe?.onResponseError(error)
                    }
                }

                override fun onResponseFailure(t: Throwable) {
                    viwe?.run {
                        hideProgress()
                        viwe?.onResponseFailure(t)
                    }
                }
            })
    }
    //endregion



    override fun onGetCountries() {
        // Follows the same show, hide and forward pattern as the update methods, but a successful
        // countries load goes to onCountriesSuccess.
        mInterActor?.getCountries(
            object :
                MVPBaseInteractorOutput<CountriesResponse> {
                override fun onServiceRunning() {
                    viwe?.showProgress()
                }

                override fun onResponseSuccess(response: Response<CountriesResponse>) {
                    viwe?.run {
                        hideProgress()
                        viwe?.onCountriesSuccess(response.body()!!)
                    }
                }

                override fun onResponseError(response: Response<CountriesResponse>) {
                    viwe?.run {
                        hideProgress()
                        var error = response.errorBody()!!.string()
                        viwe?.onResponseError(error)
                    }
                }

                override fun onResponseFailure(t: Throwable) {
                    viwe?.run {
                        hideProgress()
                        viwe?.onResponseFailure(t)
                    }
                }
            })

    }




    /**
     * Both references are cleared, so the view can be released while requests are still pending,
     * and callbacks that fire later reach no view.
     */
    override fun onDestroy() {
        viwe = null
        mInterActor = null

    }

}
