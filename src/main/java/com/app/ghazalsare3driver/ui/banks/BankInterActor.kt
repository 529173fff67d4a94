/*
 * Runs the bank screen's network calls through Retrofit and reports each outcome to an
 * MVPBaseInteractorOutput. Both calls keep the same order: signal onServiceRunning, build a
 * ServiceApi from RetroWeb, enqueue the call asynchronously, then route the result. A 2xx response
 * goes to onResponseSuccess, any other HTTP status to onResponseError, and a transport failure or
 * exception to onResponseFailure. For payment, the image path is first wrapped as a multipart part
 * whose body gets this class as its upload callback.
 */
package com.app.ghazalsare3driver.ui.banks

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.banksRespons.BanksResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import com.app.ghazalsare3driver.utils.ProgressRequestBody
import java.io.File
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BankInterActor : BankContract.InterActor, ProgressRequestBody.UploadCallbacks {

    override fun getBanks(output: MVPBaseInteractorOutput<BanksResponse>) {

        output.onServiceRunning()
        val apiService = RetroWeb.getClient().create(ServiceApi::class.java)
        val call = apiService.getBanks()

        call.enqueue(object : Callback<BanksResponse> {
            override fun onResponse(call: Call<BanksResponse>, response: Response<BanksResponse>) {

                // isSuccessful means a code from 200 to 299; a 4xx or 5xx answer still arrives in
                // onResponse, not onFailure.
                if (response.isSuccessful) {
                    // The network call was a success and we got a response
                    output.onResponseSuccess(response)
                } else {
                    // the server answered with an error
                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<BanksResponse>, t: Throwable) {
                // the network call was a failure
                output.onResponseFailure(t)

            }
        })
    }

    override fun PayBill(
        auth: String,
        image: String,
        bankName: String,
        userName: String,
        accountNumber: String,
        price: Double,
        output: MVPBaseInteractorOutput<BaseResponse>
    ) {

        val imageFile = File(image)
        // The request body is given this object as its UploadCallbacks target.
        val imageRequestBody = ProgressRequestBody(imageFile, this)
        // The multipart form field is named "image" and carries the file's own name.
        val imageBody: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", imageFile.name, imageRequestBody)

        output.onServiceRunning()


        val apiService = RetroWeb.getClient().create(ServiceApi::class.java)
        val call = apiService.payBill(
            auth,
            imageBody,
            bankName,
            userName,
            accountNumber,
            price
        )

        // Routed the same way as getBanks; on Android, Retrofit delivers these callbacks on the
        // main thread by default, so the output may touch the UI.
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {

                if (response.isSuccessful) {
                    // The network call was a success and we got a response
                    output.onResponseSuccess(response)
                } else {
                    // the server answered with an error
                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                // the network call was a failure
                output.onResponseFailure(t)

            }
        })
    }

    override fun onProgressUpdate(percentage: Int) {

    }

    override fun onError() {

    }

    override fun onFinish() {

    }


}
