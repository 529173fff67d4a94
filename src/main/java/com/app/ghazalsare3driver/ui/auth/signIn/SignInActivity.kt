/*
 * Collects a phone number and password and hands them to SignInPresenter, together with the
 * platform name, the saved app language, the Firebase messaging token and the stored latitude and
 * longitude. The presenter checks the input and calls back through the SignInContract.View methods
 * here. On success the login state, bearer token and user data are saved, then the user is routed
 * by account type and active status. Server errors appear as a snackbar on sign_in_parent, and
 * failures go to a shared handler. The presenter is created in initializeComponents and detached
 * in onDestroy.
 */
package com.app.ghazalsare3driver.ui.auth.signIn

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepOne.ForgetPasswordStepOneActivity
import com.app.ghazalsare3driver.ui.auth.redirect.RedirectActivity
import com.app.ghazalsare3driver.ui.auth.signUp.resendCode.ResendCodeActivity
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.karan.churi.PermissionManager.PermissionManager
import kotlinx.android.synthetic.main.activity_sign_in.*

class SignInActivity : ParentActivity(), SignInContract.View {

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val mIntent = Intent(appCompatActivity, SignInActivity::class.java)
            appCompatActivity.startActivity(mIntent)
        }
    }

    // Set in initializeComponents and released in onDestroy.
    lateinit var mPresenter: SignInPresenter

    // Starts empty and is filled later by the Firebase success listener, so a tap on sign in
    // before that listener runs sends the empty string.
    var fcmToken = ""

    lateinit var permissionManager: PermissionManager

    override fun getLayoutResource(): Int {
        return R.layout.activity_sign_in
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
        mPresenter = SignInPresenter(this)

        // An anonymous subclass of the library's PermissionManager; permissions are checked and
        // requested each time the screen initializes.
        permissionManager = object : PermissionManager() {}
        permissionManager.checkAndRequestPermissions(mActivity)

        // The token arrives asynchronously on a success callback; a null token throws at the !!
        // below.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                val newToken = instanceIdResult.token
                fcmToken = newToken!!
                Log.e("newToken", newToken)
                Log.e("SASSS", fcmToken)

            }


        btnSignIn.setOnClickListener {
            // Field text is passed raw because the presenter does the empty checks; the
            // coordinates are read as strings under the keys "lat" and "lng", and a missing app
            // language throws at its !!.
            mPresenter.onLoginClick(
                "android",
                LanguagePrefManager(this).getAppLanguage()!!,
                etMobile.text.toString(),
                etPassword.text.toString(),
                fcmToken,
                mSharedPrefManager.GetString("lat"),
                mSharedPrefManager.GetString("lng")
            )
        }

        tvForgetPassword.setOnClickListener {
            ForgetPasswordStepOneActivity.startActivity(this)
        }

    }

    // The presenter sends "phone" or "password", and any other key is ignored; both cases put the
    // same fill_empty message on the matching field.
    override fun showFieldError(field: String) {
        when (field) {

            "phone" -> ValidationUtils.emptyValidation(etMobile, getString(R.string.fill_empty))

            "password" -> ValidationUtils.emptyValidation(etPassword, getString(R.string.fill_empty))

        }
    }

    override fun onResponseSuccess(data: UserResponse) {

        // These values are saved before the type check, so they are stored for every account type,
        // "client" included. A jwt of "abc" is stored as "Bearer abc".
        mSharedPrefManager.setLoginStatus(true)
        mSharedPrefManager.setAuthToken("Bearer ${data.data!!.jwt}")
        mSharedPrefManager.setUserData(data.data!!)

        mSharedPrefManager.setFirstTime(false)


        // A "client" account only gets a snackbar and stays on this screen; every other type is
        // routed by its active value.
        if (data.data!!.type == "client") {
            CommonUtil.showSnackBar(
                mContext,
                sign_in_parent,
                resources.getString(R.string.you_can_not_login_here),
                R.color.colorPrimary,
                R.color.colorWhite
            )
        } else {

            // "active" and "deactive" finish this screen. "active_mobile" leaves it under the next
            // one, and any other status value does nothing after saving.
            if (data.data!!.active == "active") {
                // MainActivity's starter takes an AppCompatActivity, so mContext is cast to one.
                MainActivity.startActivity(mContext as AppCompatActivity)
                finish()

            } else if (data.data!!.active == "deactive") {
                RedirectActivity.startActivity(this)
                finish()
            } else if (data.data!!.active == "active_mobile") {
                // "active" is passed to ResendCodeActivity as its second argument.
                ResendCodeActivity.startActivity(this, "active")
            }
        }

    }

    // The server's message is shown, or a plain one where the body holds none.
    override fun onResponseError(errorBody: String) {
        CommonUtil.showSnackBar(
            mContext,
            sign_in_parent,
            CommonUtil.parseError(mContext, errorBody).message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
    }

    // Reached when no HTTP response came back, as passed on by the presenter.
    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext, t)
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    // Detaching the presenter keeps later network callbacks from reaching this destroyed view.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

}
