/*
 * Serializable city record with its id and name, plus its country's id and name.
 */
package com.app.ghazalsare3driver.models.countries

import java.io.Serializable

data class CityModel(
    var id: Int? = null,
    var name: String? = null,
    var country_id: String? = null,
    var country_name: String? = null
) : Serializable
