package com.app.ghazalsare3driver.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.app.ghazalsare3driver.R
import com.google.android.material.snackbar.Snackbar
import java.io.IOException

object CommonUtil {

    fun showSnackBar(context: Context, view: View, message: String, bgColorRes: Int, textColorRes: Int) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(context, bgColorRes))
        snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            .setTextColor(ContextCompat.getColor(context, textColorRes))
        snackbar.show()
    }

    /** A failed request: no connection reads as such, anything else by its own message. */
    fun handleException(context: Context, t: Throwable) {
        val message = if (t is IOException) context.getString(R.string.connection_error)
        else t.message ?: context.getString(R.string.something_went_wrong)
        makeToast(context, message)
    }

    fun makeToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
