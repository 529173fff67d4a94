/*
 * Lets a user who reached this screen from the forget-password flow choose a new password and send
 * it to the server. The send button checks the two fields locally, then hands the token, platform,
 * language and password to the presenter. The presenter reports back through the View callbacks:
 * progress first, then exactly one of success, error or failure. On success the returned user and
 * token are saved and the sign-in screen is opened.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.SetNewPassword

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.signIn.SignInActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import kotlinx.android.synthetic.main.activity_set_new_password.*

class SetNewPasswordActivity : ParentActivity(), SetNewPasswordContract.View {
    lateinit var mPresenter: SetNewPasswordPresenter

    companion object {
        /**
         * Starts the screen with no extras, because the auth token it needs is read from shared
         * preferences when the button is pressed.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val intent = Intent(appCompatActivity, SetNewPasswordActivity::class.java)
            appCompatActivity.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_set_new_password
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun initializeComponents() {
        // The presenter is built before the click listener is set, so any click finds it;
        // onDestroy later releases it.
        mPresenter = SetNewPasswordPresenter(this)

        btnSend.setOnClickListener {
            // Checks run in order and only the first failing one reports. For example, new "abc"
            // with confirm "abd" puts the error on the confirm field and sends nothing. An empty
            // confirm field under a filled new field also counts as a mismatch.
            if (etNewPassword.text.toString() == "") {
                ValidationUtils.emptyValidation(
                    etNewPassword, getString(R.string.fill_empty)
                )
            } else if (etNewPassword.text.toString() != etConfirmNewPassword.text.toString()) {
                etConfirmNewPassword.error =
                    resources.getString(R.string.passwords_not_match)
            } else {
                // The token comes from shared preferences and the platform is the fixed string
                // "android". Only the new-password field is sent, since by this point it equals
                // the confirm field.
                mPresenter.onRestPasswordClick(
                    mSharedPrefManager.getAuthToken()!!,
                    "android",
                    LanguagePrefManager(this).getAppLanguage().toString(),
                    etNewPassword.text.toString()
                )
            }
        }
    }

    override fun onResponseSuccess(data: UserResponse) {
        val mView = findViewById<NestedScrollView>(R.id.setPasswordLayout)
        CommonUtil.showSnackBar(
            mContext,
            mView,
            resources.getString(R.string.password_rest_successfully),
            R.color.colorPrimary,
            R.color.colorWhite
        )
        // The snackbar is shown first, then the new token is stored with a "Bearer " prefix, the
        // user data is saved with the login status set to false, and the sign-in screen opens.
        mSharedPrefManager.setLoginStatus(false)
        mSharedPrefManager.setAuthToken("Bearer " + data.data!!.jwt)
        mSharedPrefManager.setUserData(data.data!!)
        SignInActivity.startActivity(this)
    }

    override fun onResponseError(errorBody: String) {
        val mView = findViewById<NestedScrollView>(R.id.setPasswordLayout)
        // The server's message is shown, or a plain one where the body holds none.
        val userModel = CommonUtil.parseError(mContext, errorBody)
        CommonUtil.showSnackBar(
            mContext,
            mView,
            userModel.message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
    }

    // Network or conversion failures never get a server body, so CommonUtil handles the throwable
    // and it is also logged.
    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext, t)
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
        // Releasing the presenter clears its view reference, so a reply that arrives after this
        // point is dropped instead of touching a destroyed activity.
        mPresenter.onDestroy()
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
