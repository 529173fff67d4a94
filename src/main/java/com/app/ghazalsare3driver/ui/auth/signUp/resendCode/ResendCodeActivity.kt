/*
 * Lets a user ask the server to send a new code to a mobile number, then moves on to the
 * verification screen. On start the activity reads the "type" extra and builds its presenter. A
 * tap passes the presenter the platform tag "android", the saved app language, the typed number
 * and that type. The presenter answers through the View callbacks: a field error for an empty
 * number, or success, error or failure once the request ends. The presenter is set up in
 * initializeComponents before any tap can reach it, and is released in onDestroy.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.resendCode

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.signUp.verificationCode.VerificationCodeActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import kotlinx.android.synthetic.main.activity_resend_code.*

/**
 * Resend Code screen
 * */
class ResendCodeActivity : ParentActivity(), ResendCodeContract.View
{

    lateinit var mPresenter: ResendCodePresenter
    var type : String = ""
    companion object
    {
        // The type given here is sent unchanged as the last argument of the resend request.
        fun startActivity(appCompatActivity: AppCompatActivity , type : String)
        {
            val i = Intent(appCompatActivity, ResendCodeActivity::class.java)
            i.putExtra("type", type)
            appCompatActivity.startActivity(i)
        }
    }


    override fun getLayoutResource(): Int = R.layout.activity_resend_code

    override fun isEnableToolbar(): Boolean = false
    override fun isEnableBack(): Boolean = false
    override fun hideInputType(): Boolean = true
    override fun isFullScreen(): Boolean = false
    override fun isRecycle(): Boolean = false


    override fun initializeComponents()
    {

        // Both !! operators throw if the activity is opened without a "type" extra, so it has to
        // be started through startActivity above.
        type = intent.extras!!.getString("type")!!

        mPresenter = ResendCodePresenter(this)

        btnCheckMobile.setOnClickListener {
            mPresenter.onresendCodeClick("android" , LanguagePrefManager(this).getAppLanguage().toString(),etMobile.text.toString() ,type)
        }
    }


    override fun showFieldError(field: String)
    {
        // Only the "phone" key is handled; any other field name shows nothing.
        if (field == "phone") ValidationUtils.emptyValidation(etMobile, getString(R.string.fill_empty))
    }


    override fun onResponseSuccess(data: BaseResponse)
    {
        // The verification screen gets "active" instead of the incoming type, along with the
        // number as typed; this screen is then finished, so back does not return to it.
        VerificationCodeActivity.startActivity(mContext as AppCompatActivity ,"active" ,etMobile.text.toString())
        finish()
    }
    override fun onResponseError(errorBody: String)
    {
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(mContext , resenCodeLayout ,CommonUtil.parseError(mContext, errorBody).message!! ,R.color.colorPrimary ,R.color.colorWhite)
    }

    override fun onResponseFailure(t: Throwable)
    {
        CommonUtil.handleException(mContext , t)
    }



    override fun showProgress() { showProgressDialog(getString(R.string.pleas_wait)) }
    override fun hideProgress() { hideProgressDialog() }


    override fun onDestroy()
    {
        super.onDestroy()
        // Clears the presenter's view reference, so a response that arrives later is dropped
        // instead of reaching this destroyed activity.
        mPresenter.onDestroy()
    }
}
