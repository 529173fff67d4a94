/*
 * Screen where the user enters the activation code sent to their mobile number. It reads the
 * number from the launch Intent and passes the typed code to VerificationCodePresenter on each tap
 * of the send button. Progress, field-error, success and error calls come back through the View
 * contract. On success it stores the returned token and user data in shared preferences and moves
 * on to the first sign-up step; tapping the edit link returns to mobile entry instead.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.verificationCode

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.signUp.checkMobile.CheckMobileActivity
import com.app.ghazalsare3driver.ui.auth.signUp.signUpStepOne.SignUpStepOneActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import kotlinx.android.synthetic.main.activity_verfication_code.*

class VerificationCodeActivity : ParentActivity(), VerificationCodeContract.View {
    override fun getLayoutResource(): Int {
        return R.layout.activity_verfication_code
    }

    override fun initializeComponents() {
        mPresenter = VerificationCodePresenter(this)
        // Extras are required here; startActivity in the companion object always sets both keys.
        mobile = intent.extras!!.getString("mobile", "1")
        active = intent.extras!!.getString("active", "deactive")
        tvMobile.text = mobile
        tvEditMobile.setOnClickListener {
            // finish takes this screen off the back stack, so going back from the number screen
            // does not return here.
            CheckMobileActivity.startActivity(this)
            finish()
        }

        btnSend.setOnClickListener {
            var language = LanguagePrefManager(this).getAppLanguage()
            val code = findViewById<AppCompatEditText>(R.id.etActivationCode)
            // The type argument is always the literal "active". An empty code is caught by the
            // presenter, which calls showFieldError instead of sending.
            mPresenter.onCheckCodeClick("android", language!!, mobile, code.text.toString(), "active")
        }
    }


    override fun showFieldError(field: String) {
        // Only the "code" key is handled; any other field name is ignored.
        when (field) {
            "code" -> {
                val code = findViewById<AppCompatEditText>(R.id.etActivationCode)
                ValidationUtils.emptyValidation(
                    code,
                    getString(R.string.fill_empty)
                )
            }
        }
    }

    // Assigned in initializeComponents; onDestroy reads it, and a lateinit property throws if it
    // is read before assignment.
    lateinit var mPresenter: VerificationCodePresenter

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun onResponseSuccess(data: UserResponse) {

        // The token is stored already prefixed: a jwt of abc is saved as "Bearer abc".
        getMSharedPrefManager().setAuthToken("Bearer " + data.data!!.jwt)
        getMSharedPrefManager().setUserData(data.data!!)
        SignUpStepOneActivity.startActivity(mContext as AppCompatActivity)
        finish()


    }

    var mobile: String = ""
    var active: String = ""
    override fun onResponseError(errorBody: String) {
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(
            mContext,
            active_layout,
            CommonUtil.parseError(mContext, errorBody).message!!,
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

    override fun onDestroy() {
        super.onDestroy()
        // The presenter drops its view reference here, so network replies that arrive after the
        // screen is gone no longer reach it.
        mPresenter.onDestroy()
    }


    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity, active: String, mobile: String) {
            val intent = Intent(appCompatActivity, VerificationCodeActivity::class.java)
            intent.putExtra("active", active)
            intent.putExtra("mobile", mobile)
            appCompatActivity.startActivity(intent)
        }

    }
}
