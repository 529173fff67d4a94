/*
 * Holds one trip's summary as a serializable value object.
 */
package com.app.ghazalsare3driver.models.TripsAndOrders

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a trip can be built empty and filled in later.
 */
data class TripsModel(
    var id: Int?=null,
    var status: String?=null,
    var start_location_address: String?=null,
    var arrive_location_address: String?=null,
    var price: Double?=null,
    var date: String?=null,
    var time: String?=null
) : Serializable
