/*
 * Takes a mobile number and starts the sign-up check. A click passes the platform, app language,
 * typed number, a fixed "driver" type, the push token and stored coordinates to the presenter. The
 * presenter validates and calls back through the View methods. On success it opens verification
 * with the returned active flag and mobile, then closes itself. Errors go to a snackbar or
 * CommonUtil. On destroy the presenter drops its view, so late results are ignored.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.checkMobile

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.checkMobileModel.CheckMobileResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.signUp.verificationCode.VerificationCodeActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.android.synthetic.main.activity_check_mobile.*

class CheckMobileActivity : ParentActivity(), CheckMobileContract.View {

    lateinit var mPresenter: CheckMobilePresenter

    companion object {
        fun startActivity(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, CheckMobileActivity::class.java))
        }
    }

    // Filled asynchronously by the Firebase listener below; a click before that task succeeds
    // sends the initial value.
    var fcmToken = ""

    override fun initializeComponents() {

        // The token request runs in the background, and setup continues without waiting for it.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                fcmToken = instanceIdResult.token
            }

        mPresenter = CheckMobilePresenter(this)

        btnCheckMobile.setOnClickListener {

            // Read on every click, so a language changed in preferences is sent on the next
            // attempt.
            val lang = "${LanguagePrefManager(this).getAppLanguage()}"
            // Arguments are positional and must follow the presenter's order: os, lang, phone,
            // type, fcmToken, latitude, longitude. Coordinates come from shared preferences under
            // the keys "lat" and "lng".
            mPresenter.onCheckMobileClick(
                "android",
                lang,
                "${etMobile.text}",
                "driver",
                fcmToken,
                mSharedPrefManager.GetString("lat"),
                mSharedPrefManager.GetString("lng")
            )
        }

    }

    // Only "phone" is handled; the presenter sends no other key, and any other value does nothing.
    override fun showFieldError(field: String) {
        when (field) {
            "phone" -> {
                ValidationUtils.emptyValidation(
                    etMobile, getString(R.string.fill_empty)
                )
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_check_mobile
    }

    override fun onResponseSuccess(data: CheckMobileResponse) {

        // Each !! throws if the response lacks data, active or mobile.
        VerificationCodeActivity.startActivity(
            mContext as AppCompatActivity,
            data.data!!.active!!,
            data.data!!.mobile!!
        )

        // Finishing removes this screen, so back from verification does not return here.
        finish()
    }

    // The server's message is shown, or a plain one where the body holds none.
    override fun onResponseError(errorBody: String) {
        CommonUtil.showSnackBar(
            mContext, checkMobileLayout,
            CommonUtil.parseError(mContext, errorBody).message!!,
            R.color.colorPrimary, R.color.colorWhite
        )

    }

    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext, t)
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's view and interactor, so callbacks that arrive after destruction
        // never touch this activity.
        mPresenter.onDestroy()
    }

    override fun isRecycle(): Boolean {
        return false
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
