/*
 * Serializable holder for a mobile number and its active status, both nullable.
 */
package com.app.ghazalsare3driver.models.checkMobileModel

import java.io.Serializable

data class CheckMobileModel(
    var active: String? = null,
    var mobile: String? = null
) : Serializable
