/*
 * Holds one trip order as read-only values: client and driver details, car details, pickup and
 * drop-off points, timing, and the price breakdown. The start and arrive coordinates are strings,
 * while the driver's position is stored as doubles. Being a data class, it gets value equality and
 * copy.
 */
package com.app.ghazalsare3driver.models.OrderDetailsResponse

import java.io.Serializable

/**
 * Implementing Serializable lets Java serialization write whole instances, since every field is a
 * primitive or a String.
 */
data class OrderDetailsModel(
    val actual_time: Double,
    val app_amount: Double,
    val arrive_location_address: String,
    val arrive_location_lat: String,
    val arrive_location_lng: String,
    val cache: Int,
    val car_color: String,
    val car_number: String,
    val car_type: String,
    val client_id: Int,
    val client_image: String,
    val client_mobile: String,
    val client_name: String,
    val date:String,
    val discount_amount: Double,
    val distance: Double,
    val driver_amount: Double,
    val driver_id: Int,
    val driver_image: String,
    val driver_lat: Double,
    val driver_lng: Double,
    val driver_mobile: String,
    val driver_name: String,
    val driver_type: Int,
    val expected_time: Double,
    val id: Int,
    val main_price: Double,
    val moving_fees: Double,
    val price: Double,
    val price_wallet:Double,
    val start_location_address: String,
    val start_location_lat: String,
    val start_location_lng: String,
    val status: String,
    val time: String,
    val type: String,
    val wait_amount: Double,
    val wait_minute_price:Double,
    val wait_time: Double
): Serializable
