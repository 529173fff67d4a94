/*
 * Holds one user's profile and session fields as a plain data holder. Every property is a nullable
 * var defaulting to null, so callers must null-check each field before use.
 */
package com.app.ghazalsare3driver.models.UserResponse

import java.io.Serializable

/**
 * Implementing Serializable lets a whole instance be written through Java serialization, for
 * example as an Android Bundle extra.
 */
data class UserModel(
        var id: Int? = null,
        var type: String? = null,
        var image: String? = null,
        var full_name: String? = null,
        var mobile: String? = null,
        var email: String? = null,
        var gender: String? = null,
        var active: String? = null,
        var is_notify: String? = null,
        var online: String? = null,
        var city_id: Int? = null,
        var country_id: Int? = null,
        var city_name: String? = null,
        var complete_register: Int? = null,
        var jwt: String? = null,
        var reefer_code: String? = null
) : Serializable
