/*
 * Connects the bank screen's view to its interactor. onGetBanks and onPayBill each hand the
 * interactor a callback that shows progress when the service starts. On success, error or failure,
 * the callback hides progress and then passes the body, the error text or the throwable to the
 * view. onPayBill first checks its fields in a fixed order. Once onDestroy clears the nullable
 * view and interactor, later calls and late callbacks do nothing.
 */
package com.app.ghazalsare3driver.ui.banks

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.banksRespons.BanksResponse
import retrofit2.Response

class BankPresenter(var viwe: BankContract.View?) : BankContract.Presenter {
    /**
     * Built here, not passed in, so each presenter has its own interactor; it is nullable so
     * onDestroy can drop it.
     */
    var mInterActor: BankContract.InterActor? = BankInterActor()

    override fun onGetBanks() {
        mInterActor?.getBanks(object : MVPBaseInteractorOutput<BanksResponse> {
            override fun onServiceRunning() {
                viwe?.showProgress()
            }

            override fun onResponseSuccess(response: Response<BanksResponse>) {
                viwe?.apply {
                    hideProgress()
                    onResponseSuccess(response.body()!!)
                }
            }

            override fun onResponseError(response: Response<BanksResponse>) {
                viwe?.apply {
                    hideProgress()
                    // Retrofit exposes the error body separately from body(); string() reads it as
                    // text, and that body can be read only once.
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

    override fun onPayBill(
        auth: String,
        image: String,
        bankName: String,
        userName: String,
        accountNumber: String,
        price: Double
    ) {
        // Checks stop at the first empty field, so one key reaches showFieldError per call: empty
        // bankName and userName together report only bankName. auth is not checked.
        if (image.isEmpty()) {
            viwe?.showFieldError("image")
            return
        }

        if (bankName.isEmpty()) {
            viwe?.showFieldError("bankName")
            return
        }

        if (userName.isEmpty()) {
            viwe?.showFieldError("userName")
            return
        }

        if (accountNumber.isEmpty()) {
            viwe?.showFieldError("accountNumber")
            return
        }
        // Only an exact 0.0 stops the call here; any other price is passed on.
        if (price == 0.0) {
            viwe?.showFieldError("price")
            return
        }

        mInterActor?.PayBill(
            auth,
            image,
            bankName,
            userName,
            accountNumber,
            price,
            object : MVPBaseInteractorOutput<BaseResponse> {
                override fun onServiceRunning() {
                    viwe?.showProgress()
                }

                override fun onResponseSuccess(response: Response<BaseResponse>) {
                    viwe?.apply {
                        hideProgress()
                        onBayBillSuccess(response.body()!!)
                    }
                }

                override fun onResponseError(response: Response<BaseResponse>) {
                    viwe?.apply {
                        hideProgress()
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

    /**
     * Clearing both references stops callbacks that arrive after the screen closes from reaching
     * it.
     */
    override fun onDestroy() {
        viwe = null
        mInterActor = null
    }

}
