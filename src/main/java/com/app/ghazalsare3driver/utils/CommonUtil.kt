package com.app.ghazalsare3driver.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.models.BaseResponse
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonParseException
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

    /** The body of an error answer; one that is no JSON or holds no message reads as a plain error. */
    fun parseError(context: Context, errorBody: String): BaseResponse {
        val error = try { Gson().fromJson(errorBody, BaseResponse::class.java) } catch (e: JsonParseException) { null }
        return if (error?.message != null) error else BaseResponse(context.getString(R.string.something_went_wrong))
    }

    fun makeToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
