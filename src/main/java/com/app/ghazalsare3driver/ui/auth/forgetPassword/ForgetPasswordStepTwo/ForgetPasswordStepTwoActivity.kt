/*
 * Second forgotten-password screen: shows the phone number passed in, reads the typed code and has
 * the presenter verify it with the server. A successful check returns a user whose token and data
 * are saved before the set-new-password screen opens. Server errors appear in a snackbar, and
 * failures go to CommonUtil. The presenter reports back through the View callbacks and is detached
 * in onDestroy.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepTwo

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.forgetPassword.SetNewPassword.SetNewPasswordActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils

class ForgetPasswordStepTwoActivity : ParentActivity(), ForgetPasswordStepTwoContract.View {
    lateinit var mPresenter: ForgetPasswordStepTwoPresenter
    /**
     * Filled from the intent extras in initializeComponents and sent as the phone with every code
     * check.
     */
    var mobile = ""
    var restCode = ""

    companion object {
        /**
         * Supplies both extras that initializeComponents expects; extras!! there throws if the
         * activity is started with no extras at all.
         */
        fun startActivity(appCompatActivity: AppCompatActivity, restCode: String, mobile: String) {
            val intent = Intent(appCompatActivity, ForgetPasswordStepTwoActivity::class.java)
            intent.putExtra("restCode", restCode)
            intent.putExtra("mobile", mobile)
            appCompatActivity.startActivity(intent)
        }

    }

    override fun initializeComponents() {

        mPresenter = ForgetPasswordStepTwoPresenter(this)

        mobile = intent.extras!!.getString("mobile", "1")
        restCode = intent.extras!!.getString("restCode", "111111")

        val tvMobile = findViewById<AppCompatTextView>(R.id.tvMobile)
        tvMobile.text = mobile

        val tvEditMobile = findViewById<AppCompatTextView>(R.id.tvEditMobile)
        // Closes this screen so the user returns to the one that opened it, to change the number.
        tvEditMobile.setOnClickListener {
            finish()
        }

        val btnNext = findViewById<AppCompatButton>(R.id.btnNext)
        // The presenter gets the platform, stored app language, number, typed code and the reset
        // type; getAppLanguage must not return null or !! throws, and an empty code is stopped in
        // the presenter and comes back through showFieldError.
        btnNext.setOnClickListener {
            mPresenter.onCheckCodeClick(
                "android",
                LanguagePrefManager(this).getAppLanguage()!!,
                mobile,
                findViewById<AppCompatEditText>(R.id.et_ActivationCode).text.toString(),
                "reset"
            )
        }


    }


    override fun getLayoutResource(): Int {

        return R.layout.activity_forget_password_step_two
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

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Only the code key is handled; the presenter sends it when the typed code is empty, and any
     * other key does nothing.
     */
    override fun showFieldError(field: String) {
        when (field) {


            "code" -> {
                ValidationUtils.emptyValidation(

                    findViewById<AppCompatEditText>(R.id.et_ActivationCode), getString(
                        R.string.fill_empty
                    )
                )
            }


        }
    }

    override fun onResponseSuccess(data: UserResponse) {

        // The JWT is stored with a Bearer prefix, so jwt abc becomes Bearer abc; data must be
        // non-null or !! throws before anything is saved.
        mSharedPrefManager.setAuthToken("Bearer " + data.data!!.jwt)
        mSharedPrefManager.setUserData(data.data!!)

        SetNewPasswordActivity.startActivity(mContext as AppCompatActivity)
        // Finishing removes this screen from the back stack, so going back from the new-password
        // screen does not return to code entry.
        finish()

    }

    override fun onResponseError(errorBody: String) {
        // The server's message is shown, or a plain one where the body holds none.
        val error = CommonUtil.parseError(mContext, errorBody)
        CommonUtil.showSnackBar(
            mContext,
            findViewById<NestedScrollView>(R.id.activeLayout),
            error.message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
    }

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

    /**
     * Detaches the presenter, so a reply arriving after destruction no longer reaches this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }
}
