/*
 * Declares the Retrofit HTTP calls the driver app makes: registration and mobile verification,
 * login and password reset, order and trip actions, bank payment, profile update and static pages.
 * Each method returns an unexecuted Call that the caller must execute or enqueue. The path comes
 * from a const in Urls and is resolved against the base URL the Retrofit instance is built with.
 * Most endpoints carry their data as URL query parameters even on POST, and only passwords and
 * files go in a body. Retrofit drops any query, field, header or part argument whose value is
 * null.
 */
package com.app.ghazalsare3driver.network

import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.CommunicationResponse
import com.app.ghazalsare3driver.models.ForgetPassword.ForgetPasswordStepOneResponse
import com.app.ghazalsare3driver.models.OrderCostResponse.OrderCostResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse
import com.app.ghazalsare3driver.models.banksRespons.BanksResponse
import com.app.ghazalsare3driver.models.checkMobileModel.CheckMobileResponse
import com.app.ghazalsare3driver.models.countries.CountriesResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ServiceApi {

    @GET(Urls.COMMUNICATION_TYPES)
    fun getCommunication(
        @Header("lang") lang: String
    ): Call<CommunicationResponse>

    /**
     * Takes no headers or parameters; the reply is parsed into CountriesResponse.
     */
    @GET(Urls.COUNTRIES)
    fun getCountries(): Call<CountriesResponse>

    @Multipart
    @POST(Urls.DRVIVER_REGISTER)
    fun signUpWithImage(
        @Header("Authorization") token: String,
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Part part: MultipartBody.Part?,
        @Query("full_name") full_name: String,
        @Part identify_image: MultipartBody.Part?,
        @Query("car_number") car_number: String,
        @Part car_image: MultipartBody.Part?,
        @Query("car_type") car_type: String,
        @Query("car_color") car_color: String,
        @Query("email") email: String?,
        @Query("gender") gender: String,
        @Query("city_id") city_id: Int,
        @Part("password") password: RequestBody,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?,
        @Query("communication_type_id") communication_type_id: Int?,
        @Query("reefer_code") reefer_code: String?,
        @Query("fcm_token") fcm_token: String?
    ): Call<UserResponse>

    /**
     * Same endpoint as signUpWithImage but without the leading unnamed part, and reefer_code is
     * typed Int? here instead of String?; a null value still omits that parameter.
     */
    @Multipart
    @POST(Urls.DRVIVER_REGISTER)
    fun signUpWithOutImage(
        @Header("Authorization") token: String,
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Query("full_name") full_name: String,
        @Part identify_image: MultipartBody.Part?,
        @Query("car_number") car_number: String,
        @Part car_image: MultipartBody.Part?,
        @Query("car_type") car_type: String,
        @Query("car_color") car_color: String,
        @Query("email") email: String?,
        @Query("gender") gender: String,
        @Query("city_id") city_id: Int,
        @Part("password") password: RequestBody,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?,
        @Query("communication_type_id") communication_type_id: Int?,
        @Query("reefer_code") reefer_code: Int?,
        @Query("fcm_token") fcm_token: String?
    ): Call<UserResponse>

    /**
     * POST with no body: mobile, type, FCM token and coordinates all go in the query string, and
     * the reply's data carries the mobile and its active status.
     */
    @POST(Urls.REGISTER_MOBILE)
    fun checkMobile(
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Query("mobile") mobile: String,
        @Query("type") type: String,
        @Query("fcm_token") fcmToken: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): Call<CheckMobileResponse>

    @FormUrlEncoded
    @POST(Urls.LOGIN)
    fun login(
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Query("mobile") mobile: String,
        @Field("password") password: String,
        @Query("fcm_token") fcm_token: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): Call<UserResponse>

    @POST(Urls.RESEND_CODE)
    fun resendCode(
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Query("mobile") mobile: String,
        @Query("type") type: String
    ): Call<BaseResponse>

    /**
     * Sends the verification code with the mobile and type; a success is parsed as a full
     * UserResponse.
     */
    @POST(Urls.ACTIVE)
    fun activeMobile(
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Query("mobile") mobile: String,
        @Query("code") code: String,
        @Query("type") type: String
    ): Call<UserResponse>

    /**
     * Sends only the mobile and the lang header, with no os header or token.
     */
    @POST(Urls.RESET_PASSWORD)
    fun checkMobilePassword(
        @Header("lang") lang: String,
        @Query("mobile") mobile: String
    ): Call<ForgetPasswordStepOneResponse>

    /**
     * The argument named type is what is sent as the form field password; the account is
     * identified only by the Authorization header.
     */
    @FormUrlEncoded
    @POST(Urls.DO_RESET)
    fun restPassword(
        @Header("Authorization") auth: String,
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Field("password") type: String
    ): Call<UserResponse>

    /**
     * Two overloads share CHANGE_PASSWORD: Kotlin picks this one for three arguments and the next
     * one for five, which adds the os and lang headers.
     */
    @FormUrlEncoded
    @POST(Urls.CHANGE_PASSWORD)
    fun changePassword(
        @Header("Authorization") token: String,
        @Field("old_password") old_password: String,
        @Field("new_password") new_password: String
    ): Call<BaseResponse>

    @FormUrlEncoded
    @POST(Urls.CHANGE_PASSWORD)
    fun changePassword(
        @Header("Authorization") token: String,
        @Header("os") os: String,
        @Header("lang") lang: String,
        @Field("old_password") old_password: String,
        @Field("new_password") new_password: String
    ): Call<BaseResponse>

    /**
     * Coordinates are Doubles here, unlike the String coordinates of the auth calls; type is sent
     * as given alongside the order id.
     */
    @POST(Urls.RESPOND_TO_REQUEST)
    fun respondToRequest(
        @Header("Authorization") token: String,
        @Query("order_id") order_id: Int,
        @Query("type") type: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<BaseResponse>

    /**
     * startTrip and finishTrip take the same order id and position but post to different paths.
     */
    @POST(Urls.START_TRIP)
    fun startTrip(
        @Header("Authorization") token: String,
        @Query("order_id") order_id: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<BaseResponse>

    /**
     * getTrips and getOrders parse into the same TripsResponse and differ only in path.
     */
    @GET(Urls.GET_TRIPS)
    fun getTrips(
        @Header("Authorization") token: String
    ): Call<TripsResponse>

    @GET(Urls.GET_ORDERS)
    fun getOrders(
        @Header("Authorization") token: String
    ): Call<TripsResponse>

    @POST(Urls.FINISH_ORDER)
    fun finishTrip(
        @Header("Authorization") token: String,
        @Query("order_id") order_id: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<BaseResponse>

    @POST(Urls.DELETE_ORDERS)
    fun deleteOrder(
        @Header("Authorization") token: String,
        @Header("lang") lang: String,
        @Query("order_id") order_id: Int
    ): Call<BaseResponse>

    /**
     * The token is nullable, and a null value omits the Authorization header. The path is a client
     * route, not a driver one.
     */
    @POST(Urls.RATEDRIVER)
    fun rateDriver(
        @Header("Authorization") token: String?,
        @Header("lang") lang: String,
        @Query("order_id") id: Int,
        @Query("rate") rate: Double
    ): Call<BaseResponse>

    @GET(Urls.BANK_ACCOUNT)
    fun getBanks(
    ): Call<BanksResponse>

    /**
     * The image part must carry its own form name; a null price drops that query parameter.
     */
    @Multipart
    @POST(Urls.BAY_BILL)
    fun payBill(
        @Header("Authorization") token: String?,
        @Part image: MultipartBody.Part?,
        @Query("bank_name") bank_name: String,
        @Query("user_name") user_name: String,
        @Query("account_number") account_number: String,
        @Query("price") price: Double?
    ): Call<BaseResponse>

    /**
     * Both update variants post to the same client route. This multipart one adds the image part,
     * and any null field is left out of the query.
     */
    @Multipart
    @POST(Urls.UPDATE)
    fun updateWithImage(
        @Header("Authorization") token: String?,
        @Query("full_name") full_name: String?,
        @Query("mobile") mobile: String?,
        @Query("email") email: String?,
        @Part image: MultipartBody.Part?,
        @Query("city_id") cityId: Int?
    ): Call<UserResponse>

    /**
     * Plain POST with every value in the query string and no form fields or parts.
     */
    @POST(Urls.UPDATE)
    fun updateWithOutImage(
        @Header("Authorization") token: String?,
        @Query("full_name") full_name: String?,
        @Query("mobile") mobile: String?,
        @Query("email") email: String?,
        @Query("city_id") cityId: Int?
    ): Call<UserResponse>

    /**
     * getAbout and getPolicy both parse into AboutResponse and send no headers.
     */
    @GET(Urls.ABOUT)
    fun getAbout(): Call<AboutResponse>

    @GET(Urls.POLICY)
    fun getPolicy(): Call<AboutResponse>

    /**
     * Fetches an order by POST on a client route; getOrderDetails below reads the driver route by
     * GET and sends no lang header.
     */
    @POST(Urls.ORDER)
    fun getOrder(
        @Header("Authorization") token: String?,
        @Header("lang") lang: String,
        @Query("order_id") id: Int
    ): Call<OrderDetailsResponse>

    @GET(Urls.GET_ORDER_DETAILS)
    fun getOrderDetails(
        @Header("Authorization") token: String,
        @Query("order_id") id: Int
    ): Call<OrderDetailsResponse>

    /**
     * Posts the order id and current position; the cost comes back in OrderCostResponse.
     */
    @POST(Urls.GET_TRIP_COST)
    fun getTripCost(
        @Header("Authorization") token: String,
        @Query("order_id") id: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<OrderCostResponse>


}
