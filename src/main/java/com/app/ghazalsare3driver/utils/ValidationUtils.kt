/*
 * Form-check helpers: flag a field with an error and focus it, or match Android's email pattern.
 */
package com.app.ghazalsare3driver.utils

import android.util.Patterns
import android.widget.EditText

object ValidationUtils {

    fun emptyValidation(editText: EditText, message: String) {
        editText.error = message
        editText.requestFocus()
    }

    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
