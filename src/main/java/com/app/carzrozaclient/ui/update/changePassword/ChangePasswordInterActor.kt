/*
 * Sends a change-password request with the auth token and the old and new passwords, and reports
 * to the given MVPBaseInteractorOutput: onServiceRunning first, then one of success, error or
 * failure once Retrofit answers.
 */
package com.app.carzrozaclient.ui.update.changePassword

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import com.app.ghazalsare3driver.ui.update.changePassword.ChangePasswordContract

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordInterActor : ChangePasswordContract.InterActor {

    override fun changePassword(auth: String, oldPassword: String, newPassword: String, output: MVPBaseInteractorOutput<BaseResponse>) {
        output.onServiceRunning()
        // A ServiceApi is created from RetroWeb's client on every call; enqueue runs the request
        // asynchronously and hands the result to the callback below.
        RetroWeb.getClient().create(ServiceApi::class.java).changePassword(auth, oldPassword, newPassword)
                .enqueue(object : Callback<BaseResponse> {
                    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                        // isSuccessful means a status from 200 to 299; any other status, such as
                        // 401 or 500, goes to onResponseError with the whole response.
                        if (response.isSuccessful) {
                            output.onResponseSuccess(response)
                        } else {
                            output.onResponseError(response)
                        }
                    }

                    // Reached when no HTTP response is obtained, for example on a network error or
                    // a cancelled call.
                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        output.onResponseFailure(t)
                    }
                })
    }
}
