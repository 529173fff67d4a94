/*
 * Holds the server paths and header values that the network layer uses. The route strings are
 * const so that Retrofit annotations can reference them. They are relative, with no leading slash,
 * so they resolve under the base URL's path. ENDPOINT and SOCKET are instead getters that read a
 * system property on every access and fall back to a built-in default when it is unset.
 */
package com.app.ghazalsare3driver.network

object Urls {
    /**
     * The default ends in a slash, which Retrofit requires of a base URL; LOGIN then resolves to
     * the api/auth/signin path on that host.
     */
    val ENDPOINT: String get() = System.getProperty("api.endpoint", "https://api-host.example/api/")
    const val GETLOCATION: String = "geocode/json?sensor=true"
    const val BASE_TOKEN: String = "Bearer "
    const val COMPLETE_REGISTIR: String = "client/auth/complete"
    const val DRVIVER_REGISTER: String = "driver/auth/complete"
    const val REGISTER_MOBILE: String = "auth/register/mobile"
    const val LOGIN: String = "auth/signin"
    const val RESEND_CODE: String = "auth/resend/code"
    const val ACTIVE: String = "auth/activate"
    const val RESET_PASSWORD: String = "auth/ask/reset"
    const val DO_RESET: String = "auth/do_reset"
    const val CHANGE_PASSWORD: String = "auth/password_change"
    const val RESPOND_TO_REQUEST: String = "driver/action/order"
    const val START_TRIP: String = "driver/start/trip"
    const val GET_TRIPS: String = "driver/my/orders/trip"
    const val GET_ORDERS: String = "driver/my/orders/delivery"
    const val FINISH_ORDER: String = "driver/finish/order"
    const val DELETE_ORDERS: String = "driver/order/delete"
    const val RATEDRIVER: String = "client/rate/order"
    const val BANK_ACCOUNT: String = "bank/accounts"
    const val BAY_BILL: String = "driver/bank/pay"
    const val COMMUNICATION_TYPES: String = "communication/types"
    const val ACCEPT: String = "application/json"
    const val CONTENT_TYPE: String = "application/x-www-form-urlencoded"
    val SOCKET: String get() = System.getProperty("socket.url", "https://api-host.example:3011")
    const val COUNTRIES: String ="countries"
    const val UPDATE: String ="client/auth/update"
    const val ABOUT: String ="about"
    const val POLICY: String ="policy"
    const val ORDER: String ="client/get/order"
    const val GET_ORDER_DETAILS: String ="driver/get/order"
    const val GET_TRIP_COST: String ="driver/cost/order"

}
