/*
 * Holds only a nullable auth_token and, unlike the other responses here, does not extend
 * BaseResponse.
 */
package com.app.ghazalsare3driver.models

import java.io.Serializable

class VerificationCodeResponse : Serializable {
    var auth_token: String? = null
}
