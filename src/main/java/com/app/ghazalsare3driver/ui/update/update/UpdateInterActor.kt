/*
 * Sends three network requests through a Retrofit ServiceApi built from RetroWeb's client: the
 * countries list, a profile update with an image file, and a profile update without one. Each
 * outcome goes back to the caller's MVPBaseInteractorOutput. Every method first calls
 * onServiceRunning and then enqueues the call asynchronously. A 2xx reply goes to
 * onResponseSuccess, any other HTTP status goes to onResponseError, and transport or conversion
 * exceptions go to onResponseFailure. No state is kept between calls, so any method can be called
 * at any time.
 */
package com.app.ghazalsare3driver.ui.update.update

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.models.countries.CountriesResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import com.app.ghazalsare3driver.utils.ProgressRequestBody
import java.io.File
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateInterActor : UpdateContract.InterActor, ProgressRequestBody.UploadCallbacks {


    override fun getCountries(output: MVPBaseInteractorOutput<CountriesResponse>) {
        output.onServiceRunning()
        // A fresh service proxy is created on each call rather than cached in a field.
        val api = RetroWeb.getClient().create(ServiceApi::class.java)
        api.getCountries().enqueue(object :
            Callback<CountriesResponse> {
            override fun onResponse(call: Call<CountriesResponse>, response: Response<CountriesResponse>) {
                // isSuccessful means a status code from 200 to 299, so a 404 or 500 goes to
                // onResponseError with its body still unread.
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)

                } else {
                    output.onResponseError(response)

                }
            }

            // Reached when no HTTP response could be obtained or parsed, for example with no
            // network, so the output gets the exception instead of a Response.
            override fun onFailure(call: Call<CountriesResponse>, t: Throwable) {
                output.onResponseFailure(t)

            }
        })
    }

    /**
     * These three bodies are empty, so progress, error and finish reports from the upload body
     * have no effect here; the upload outcome reaches the caller only through the Retrofit
     * callback.
     */
    override fun onProgressUpdate(percentage: Int) {

    }

    override fun onError() {

    }

    override fun onFinish() {

    }

    //region updateProfileWithImage
    override fun updateWithImage(
        authorization: String,
        full_name: String?,
        image: String,
        mobile: String?,
        email: String?,
        city_id :Int?,
        output: MVPBaseInteractorOutput<UserResponse>
    ) {
        output.onServiceRunning()
        // The image string is used as a local file path, and the form part takes its file name
        // from it, so /sdcard/a.jpg is sent as a.jpg under the field name image.
        val file = File(image)
        val fileBody = ProgressRequestBody(file, this)
        val filePart = MultipartBody.Part.createFormData("image", file.name, fileBody)

        val api = RetroWeb.getClient().create(ServiceApi::class.java)
        // The file part is passed before city_id, not in this method's parameter order.
        api.updateWithImage(   authorization, full_name,  mobile, email,filePart ,city_id).enqueue(object :
            Callback<UserResponse> {
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)

                } else {
                    output.onResponseError(response)
                }
            }


            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }
    //endregion



    //region updateWithOutImage
    override fun updateWithOutImage(
        authorization: String,
        full_name: String?,
        mobile: String?,
        email: String?,
        city_id :Int?,
        output: MVPBaseInteractorOutput<UserResponse>
    ) {
        output.onServiceRunning()
        val api = RetroWeb.getClient().create(ServiceApi::class.java)
        api.updateWithOutImage(
            authorization, full_name, mobile, email,city_id).enqueue(object :
            Callback<UserResponse> {
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)

                } else {
                    output.onResponseError(response)

                }
            }

            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                output.onResponseFailure(t)

            }
        })
    }
    //endregion

}
