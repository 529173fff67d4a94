/*
 * Hosts the first password-reset screen. It reads the phone field and hands it, together with the
 * saved app language, to the presenter. It then reacts to the presenter's callbacks by showing
 * progress, a field error, a snackbar, or an exception handler. On success it opens the second
 * step with the returned reset code and the typed number, then closes itself. The presenter is
 * created in initializeComponents and released in onDestroy.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepOne

import android.content.Intent
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.ForgetPassword.ForgetPasswordStepOneResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepTwo.ForgetPasswordStepTwoActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import com.google.firebase.iid.FirebaseInstanceId

import kotlinx.android.synthetic.main.activity_forget_password_step_one.*

class ForgetPasswordStepOneActivity : ParentActivity() ,ForgetPasswordStepOneContract.View {


    // This is set in initializeComponents, which must run before the click handler or onDestroy
    // touches this property.
    lateinit var mPresenter : ForgetPassworStepOnePresenter

    var fcmToken=""
    var mobile=""

    override fun getLayoutResource(): Int {
        return R.layout.activity_forget_password_step_one
    }

    override fun hideInputType(): Boolean {
        return true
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

    override fun initializeComponents() {
        // The token arrives asynchronously, so fcmToken stays empty until this listener fires.
        val mInstanceId = FirebaseInstanceId.getInstance()
        mInstanceId.instanceId.addOnSuccessListener { instanceIdResult ->
            val newToken = instanceIdResult.token
            fcmToken=newToken
        }

        mPresenter = ForgetPassworStepOnePresenter(this)

        btnNext.setOnClickListener {
            // The language is passed as text: the saved code, or the device language when none is
            // saved.
            mPresenter.onForgetPasswordClick(LanguagePrefManager(this).getAppLanguage().toString(),etMobile.text.toString())
        }

    }

    override fun showFieldError(field: String) {
       // Only the "phone" key is handled; it marks etMobile with the fill_empty message.
       if(field.equals("phone")){ ValidationUtils.emptyValidation(etMobile as EditText,getString(R.string.fill_empty))}
    }

    override fun onResponseSuccess(data: ForgetPasswordStepOneResponse) {
        // The number is read again from the field when the response arrives, and it is passed to
        // step two along with the reset code.
        mobile=etMobile.text.toString()
        getMContext().let {  ForgetPasswordStepTwoActivity.startActivity(it as AppCompatActivity,data.data!!.reset_code!!,mobile)
            finish()}
    }

    override fun onResponseError(errorBody: String) {
        // The raw error body is parsed into a message, which is shown in a snackbar on
        // checkMobileLayout using the colorPrimary and colorWhite resources.
        getMContext().let { CommonUtil.showSnackBar(it,checkMobileLayout, CommonUtil.parseError(mContext, errorBody).message!!,R.color.colorPrimary,R.color.colorWhite) }

    }

    override fun onResponseFailure(t: Throwable) {
        getMContext().let {CommonUtil.handleException(it,t)}
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's view and interactor references after the base teardown has run.
        mPresenter.onDestroy()
    }

    companion object{
        fun startActivity(appCompatActivity: AppCompatActivity){
            val intent=Intent(appCompatActivity,ForgetPasswordStepOneActivity::class.java)
            appCompatActivity.startActivity(intent)
        }
    }

}
