/*
 * Serializable holder for one nullable reset_code string, null by default.
 */
package com.app.ghazalsare3driver.models.ForgetPassword

import java.io.Serializable

data class ForgetPasswordStepOneModel(var reset_code : String?= null) : Serializable
