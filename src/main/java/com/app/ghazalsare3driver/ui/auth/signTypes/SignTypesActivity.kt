/*
 * Shows the entry screen of the auth flow. Setup asks for permissions first, then wires two
 * buttons that open either the sign-in screen or the mobile check that starts sign-up. The
 * remaining overrides only give ParentActivity this screen's layout and fixed display flags.
 */
package com.app.ghazalsare3driver.ui.auth.signTypes

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.ui.auth.signIn.SignInActivity
import com.app.ghazalsare3driver.ui.auth.signUp.checkMobile.CheckMobileActivity
import com.karan.churi.PermissionManager.PermissionManager
import kotlinx.android.synthetic.main.activity_sign_types.*

class SignTypesActivity : ParentActivity() {


    // Assigned in initializeComponents; any read before that throws, because it is lateinit.
    lateinit var permissionManager: PermissionManager

    companion object {
        fun startActivity(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, SignTypesActivity::class.java))
        }
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun initializeComponents() {

        // An empty anonymous subclass is enough here, and the request runs before the buttons are
        // wired, so it happens as soon as the screen sets itself up.
        permissionManager = object : PermissionManager() {}

        permissionManager.checkAndRequestPermissions(mActivity)


        // Each button opens the next screen without finishing this one, since neither listener
        // calls finish.
        btnSignIn.setOnClickListener { SignInActivity.startActivity(this) }
        btnSignUp.setOnClickListener { CheckMobileActivity.startActivity(this) }

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sign_types
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }
}
