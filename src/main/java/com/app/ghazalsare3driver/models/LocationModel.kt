/*
 * Keeps lat and lng as nullable strings, not numbers; both default to null.
 */
package com.app.ghazalsare3driver.models

import java.io.Serializable

data class LocationModel(var lat: String?= null,
                         var lng:String? = null) : Serializable
