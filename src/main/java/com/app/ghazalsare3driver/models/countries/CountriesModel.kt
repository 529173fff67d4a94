/*
 * Serializable country record with a nullable list of its CityModel entries.
 */
package com.app.ghazalsare3driver.models.countries

import java.io.Serializable
import java.util.ArrayList

data class CountriesModel(
    var id: Int? = null,
    var name: String? = null,
    var cities: ArrayList<CityModel>? = null
) : Serializable
