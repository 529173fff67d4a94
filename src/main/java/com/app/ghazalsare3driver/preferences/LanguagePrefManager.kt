/*
 * Stores and reads the user's chosen app language code in a private preferences file, so the
 * choice survives restarts and any screen can look it up.
 */
package com.app.ghazalsare3driver.preferences

import android.content.Context

import java.util.Locale

class LanguagePrefManager(private val mContext: Context) {

    /*This is for multilanguage*/
    fun getAppLanguage(): String? {
        return mContext.getSharedPreferences(
            SHARED_PREF_NAME,
            Context.MODE_PRIVATE
        ).getString(App_LANGUAGE, Locale.getDefault().getLanguage())
    }

    fun setAppLanguage(language: String?) {

        val pref = mContext.getSharedPreferences(
            SHARED_PREF_NAME,
            Context.MODE_PRIVATE
        )
        val editor = pref.edit()
        editor.putString(App_LANGUAGE, language)
        editor.apply()
    }


    companion object {
        private var App_LANGUAGE = "Faten_language"
        //shared Pref name.
        private var SHARED_PREF_NAME = "Faten_pref"
    }
}
