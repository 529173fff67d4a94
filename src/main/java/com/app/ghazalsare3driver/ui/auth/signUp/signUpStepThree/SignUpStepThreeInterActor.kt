package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepThree

import com.app.ghazalsare3driver.base.MVPBaseInteractorOutput
import com.app.ghazalsare3driver.models.CommunicationResponse
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.network.RetroWeb
import com.app.ghazalsare3driver.network.ServiceApi
import com.app.ghazalsare3driver.utils.ProgressRequestBody
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements UploadCallbacks so that all three ProgressRequestBody parts report their upload
 * progress to this one object.
 */
class SignUpStepThreeInterActor : SignUpStepThreeContract.InterActor, ProgressRequestBody.UploadCallbacks {

    /**
     * Sends the driver sign-up as a single multipart request made of three image files plus text
     * fields. The result reaches output through Retrofit callbacks, not through a return value.
     */
    override fun completeRegistration(auth: String?, os: String?, lang: String?, image: String?, fullName: String?, identityImage: String?, carNumber: String?, carImage: String?, carType: String?, carColor: String?, email: String?, gender: String?, cityId: Int, password: String?, latitude: String?, longitude: String?, communication_type_id: Int, reeferCode: String?, fcmToken: String?, output: MVPBaseInteractorOutput<UserResponse>) {
        // Signals the running state before the request is built or sent, so listeners see it
        // before any success, error or failure callback.
        output.onServiceRunning()
        // create a file to represent the image
        val imageFile = File(image)
        // create RequestBody instance from file
        val imageBody = ProgressRequestBody(imageFile, this)
        // MultipartBody.Part is used to send also the actual file name
        val imagePart = MultipartBody.Part.createFormData("image", imageFile.name, imageBody)


        // create a file to represent the image
        val identityImageFile = File(identityImage)
        // create RequestBody instance from file
        val identityImageBody = ProgressRequestBody(identityImageFile, this)
        // MultipartBody.Part is used to send also the actual file name
        val identityImagePart = MultipartBody.Part.createFormData("identify_image", identityImageFile.name, identityImageBody)


        // create a file to represent the image
        val carImageFile = File(carImage)
        // create RequestBody instance from file
        val carImageBody = ProgressRequestBody(carImageFile, this)
        // MultipartBody.Part is used to send also the actual file name
        val carImagePart = MultipartBody.Part.createFormData("car_image", carImageFile.name, carImageBody)


        // Creates a new ServiceApi proxy from RetroWeb's client on each call.
        val iApiService = RetroWeb.getClient().create(ServiceApi::class.java)
        // The arguments must follow the order of signUpWithImage's parameters. The image parts
        // imagePart, identityImagePart and carImagePart sit between the text fields.
        val call = iApiService.signUpWithImage(auth!!,os!!,lang!!,imagePart, fullName!!, identityImagePart, carNumber!!, carImagePart, carType!!,carColor!!,email, gender!!, cityId,RequestBody.create(null, password!!),latitude,longitude,communication_type_id,reeferCode,fcmToken)
        // enqueue runs asynchronously, and exactly one of onResponse or onFailure is invoked.
        call.enqueue(object : Callback<UserResponse> {
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                // A non-2xx HTTP status still arrives in onResponse and goes to onResponseError.
                // Only network or processing exceptions reach onFailure.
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

    /**
     * Fetches the communication options for lang, following the same running, success, error and
     * failure sequence as completeRegistration.
     */
    override fun getCommunication(lang: String?, output: MVPBaseInteractorOutput<CommunicationResponse>) {
        output.onServiceRunning()
        val iApiService = RetroWeb.getClient().create(ServiceApi::class.java)
        val call = iApiService.getCommunication(lang!!)
        call.enqueue(object : Callback<CommunicationResponse> {
            override fun onResponse(call: Call<CommunicationResponse>, response: Response<CommunicationResponse>) {
                if (response.isSuccessful) {
                    output.onResponseSuccess(response)
                } else {
                    output.onResponseError(response)
                }
            }

            override fun onFailure(call: Call<CommunicationResponse>, t: Throwable) {
                output.onResponseFailure(t)
            }
        })
    }


    override fun onProgressUpdate(percentage: Int) {

    }



    override fun onFinish() {

    }

    override fun onError() {

    }


}
