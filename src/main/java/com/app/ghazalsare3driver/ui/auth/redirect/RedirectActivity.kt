/*
 * Shows a screen whose single continue button opens the sign-in screen and closes this one.
 * Sign-in opens it when the server reports an account as "deactive".
 */
package com.app.ghazalsare3driver.ui.auth.redirect

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.ui.auth.signIn.SignInActivity
import kotlinx.android.synthetic.main.activity_redirect.*

class RedirectActivity : ParentActivity() {

    companion object {
        /**
         * Starts this screen from the given activity without finishing that caller, so the caller
         * decides whether to stay in the back stack.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val mIntent = Intent(appCompatActivity, RedirectActivity::class.java)
            appCompatActivity.startActivity(mIntent)
        }
    }

    // These overrides answer fixed values to queries from ParentActivity; only the layout and the
    // click listener differ per screen.
    override fun getLayoutResource(): Int {
        return R.layout.activity_redirect
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun initializeComponents() {
        // Opens a fresh sign-in screen in place of this one.
        btnContinue.setOnClickListener {
            SignInActivity.startActivity(this)
            // Finishing here means pressing back on sign-in will not return to this screen.
            finish()
        }
    }
}
