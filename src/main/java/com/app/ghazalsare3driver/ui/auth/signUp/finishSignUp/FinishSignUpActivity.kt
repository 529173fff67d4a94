/*
 * Shows the closing screen of sign-up, with toolbar and back turned off, and sends the user on to
 * sign-in when the continue button is tapped.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.finishSignUp

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.ui.auth.signIn.SignInActivity
import kotlinx.android.synthetic.main.activity_finish_sign_up.*

class FinishSignUpActivity : ParentActivity() {

    companion object {
        /**
         * Builds the intent with no extras, so nothing typed in the earlier sign-up steps reaches
         * this screen.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, FinishSignUpActivity::class.java))
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_finish_sign_up

    override fun isEnableToolbar(): Boolean = false

    override fun isEnableBack(): Boolean = false

    override fun hideInputType(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun isRecycle(): Boolean = false


    override fun initializeComponents() {
        btnContinue.setOnClickListener { SignInActivity.startActivity(this@FinishSignUpActivity) }
    }
}
