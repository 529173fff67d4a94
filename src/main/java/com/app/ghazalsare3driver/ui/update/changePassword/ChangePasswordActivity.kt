/*
 * Screen where the user changes their password. It collects the old and new password and passes
 * them, with the stored auth token, to ChangePasswordPresenter. It then handles the presenter's
 * callbacks: a field error marks an input, and success shows the server message and opens
 * MainActivity. An error response or a failed call shows a message instead.
 */
package com.app.ghazalsare3driver.ui.update.changePassword

import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : ParentActivity(), ChangePasswordContract.View {

    // This is lateinit, so it is set in initializeComponents; onDestroy reads it, and reading it
    // before it is assigned throws.
    lateinit var mPresenter: ChangePasswordPresenter

    override fun initializeComponents() {
        mPresenter = ChangePasswordPresenter(this)
        // Each tap reads the fields' current text; the token is force-unwrapped, so a missing
        // token throws here and nothing reaches the presenter.
        btnChange.setOnClickListener {
            mPresenter.onChangePasswordClick(
                mSharedPrefManager.getAuthToken()!!, etOldPassword.text.toString(),
                etNewPassword.text.toString()
            )
        }

    }

    override fun showFieldError(field: String) {


        // The keys come from the presenter; "newPassword" and "shortPassword" both mark the
        // new-password field with the weak-password text, and an unknown key does nothing because
        // the when has no else.
        when (field) {
            "oldPassword" -> ValidationUtils.emptyValidation(
                etOldPassword,
                getString(R.string.fill_empty)
            )
            "newPassword", "shortPassword" -> ValidationUtils.emptyValidation(
                etNewPassword,
                getString(R.string.weak_password)
            )

            "notMatch" -> ValidationUtils.emptyValidation(
                etNewPassword,
                getString(R.string.passwords_not_match)
            )

        }
    }

    override fun onResponseSuccess(data: BaseResponse) {
        // The message is force-unwrapped, so a success body without one throws before navigation
        // happens.
        CommonUtil.showSnackBar(
            getMContext(),
            changePasswordLayout,
            data.message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
        // The context is cast to AppCompatActivity to start MainActivity, and finish then takes
        // this screen off the back stack.
        MainActivity.startActivity(getMContext() as AppCompatActivity)
        finish()

    }

    override fun onResponseError(errorBody: String) {

        // The server's message is shown, or a plain one where the body holds none.
        val error = CommonUtil.parseError(mContext, errorBody)
        CommonUtil.showSnackBar(
            getMContext(),
            changePasswordLayout,
            error.message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )

    }

    override fun onResponseFailure(t: Throwable) {

        // handleException gets the throwable for user feedback, and the log line keeps it for
        // debugging.
        CommonUtil.handleException(getMContext(), t)
        Log.e("ERRORR", t.toString())
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter drops its view here, so a response arriving after the screen closes does
        // not touch this activity.
        mPresenter.onDestroy()
    }

    // The synthetic import gives direct access to this layout's views, such as btnChange and
    // etOldPassword.
    override fun getLayoutResource() = R.layout.activity_change_password
    override fun isRecycle() = false
    override fun isFullScreen() = false
    override fun isEnableToolbar() = false
    override fun hideInputType() = true
    override fun isEnableBack() = false

    companion object {
        /**
         * Starts the screen with no extras or flags, so the caller stays below it on the back
         * stack.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(
                Intent(
                    appCompatActivity,
                    ChangePasswordActivity::class.java
                )
            )
        }
    }
}
