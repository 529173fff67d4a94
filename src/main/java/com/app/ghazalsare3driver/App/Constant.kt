/*
 * String constants in two groups: preference keys, including the preference file's own name, and
 * the stage values of a driver's current order. Each key and value is plain text, so two sharing a
 * string would clash.
 */
package com.app.ghazalsare3driver.App

object Constant {

    object SharedPrefKey {
        const val SHARED_PREF_NAME = "driver_pref"
        const val IS_ACTIVATED = "is_activated"
        const val LOGIN_STATUS = "login_status"
        const val AUTH_TOKEN = "auth_token"
        const val LOCATION = "location"
        const val FIRST_TIME = "first_time"
        const val USER = "user"
        const val GUEST_STATUS = "guest_status"
    }

    // Values of the stored "orderStatus": the stage of the driver's current order.
    object OrderStatus {
        const val NO_ORDERS = "no_orders"
        const val ACCEPTED_TRIP = "accepted_trip"
        const val TRIP_STARTED = "trip_started"
        const val ORDER_COST = "order_cost"
    }
}
