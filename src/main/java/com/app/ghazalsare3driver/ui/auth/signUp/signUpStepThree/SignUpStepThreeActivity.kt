/*
 * Runs the last step of driver sign-up: it asks how the driver heard of the app, asks for a
 * partner code for one option, and then submits the full registration. Fields from earlier steps
 * arrive as a serialized SignUpModel in the launching intent. They are combined with the chosen
 * option, the stored coordinates and the push token, and passed to the presenter. The presenter
 * answers through the contract callbacks: the option list opens a ListDialog that reports back
 * through onItemClick, and a successful registration saves the session and opens the finishing
 * screen.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepThree

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.listners.OnItemClickListener
import com.app.ghazalsare3driver.models.CommunicationResponse
import com.app.ghazalsare3driver.models.ListModel
import com.app.ghazalsare3driver.models.UserResponse.SignUpModel
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.ui.auth.signUp.finishSignUp.FinishSignUpActivity
import com.app.ghazalsare3driver.ui.views.ListDialog
import com.app.ghazalsare3driver.utils.CommonUtil
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.android.synthetic.main.activity_sign_up_step_three.*

import java.util.ArrayList

class SignUpStepThreeActivity : ParentActivity(), SignUpStepThreeContract.View, OnItemClickListener {

    lateinit var mPresenter: SignUpStepThreePresenter
    lateinit var models: ArrayList<ListModel>
    lateinit var mDialog: ListDialog
    /**
     * Id of the chosen option. 0 means nothing is chosen yet and blocks sending; 1 is the option
     * that requires a partner code.
     */
    var communcationId = 0
    /**
     * Set later by the Firebase listener below. If send is pressed before that listener runs, the
     * empty string is submitted.
     */
    var fcmToken = ""

    companion object {
        /**
         * The extra key must match the one read back in the send handler.
         */
        fun startActivity(appCompatActivity: AppCompatActivity, signUpModel: SignUpModel) {
            val intent = Intent(appCompatActivity, SignUpStepThreeActivity::class.java)
            intent.putExtra("signUpModel", signUpModel)
            appCompatActivity.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sign_up_step_three
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initializeComponents() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                fcmToken = instanceIdResult.token
            }
        mPresenter = SignUpStepThreePresenter(this)
        models = ArrayList()


        etHowYouKnow.setOnClickListener {
            mPresenter.getCommunication(LanguagePrefManager(this).getAppLanguage()!!)
        }

        btnSend.setOnClickListener {
            if (communcationId == 0) {
                etHowYouKnow.error = resources.getString(R.string.please_enter_following_information)
            } else {
                // Stays null for every option except id 1, so a partner code is sent only with
                // that choice.
                var reeferCode: String? = null
                if (communcationId == 1) {
                    if (etPartnerCode.text.toString() != "") {
                        reeferCode = etPartnerCode.text.toString()
                    } else {
                        etPartnerCode.error =
                            resources.getString(R.string.please_enter_following_information)
                        return@setOnClickListener
                    }
                }

                // Read when send is clicked, from the intent built by startActivity; a missing
                // extra makes the cast fail.
                val signUpModel = intent.getSerializableExtra("signUpModel") as SignUpModel

                // city_id goes through toInt, so a non-numeric value throws before any request is
                // made. lat and lng are read from keys saved earlier in preferences.
                mPresenter.onSignUpClick(
                    mSharedPrefManager.getAuthToken()!!,
                    "android",
                    LanguagePrefManager(this).getAppLanguage()!!,
                    signUpModel!!.image!!,
                    signUpModel!!.full_name!!,
                    signUpModel!!.identify_image!!,
                    signUpModel!!.car_number!!,
                    signUpModel!!.car_image!!,
                    signUpModel!!.car_type!!,
                    signUpModel!!.car_color!!,
                    signUpModel!!.email!!,
                    signUpModel!!.gender!!,
                    signUpModel!!.city_id!!.toInt(),
                    signUpModel!!.password!!,
                    mSharedPrefManager.GetString("lat"),
                    mSharedPrefManager.GetString("lng"), communcationId, reeferCode, fcmToken
                )
            }
        }

    }


    override fun onItemClick(view: View, position: Int) {
        mDialog.dismiss()
        etHowYouKnow.setText(models[position].name)
        // The id decides both what is sent and whether the partner-code field shows. For example,
        // picking the item with id 1 shows the field, and its text then becomes required when
        // sending.
        communcationId = models[position].id!!
        if (models[position].id != null && models[position].id == 1) {
            etPartnerCode.visibility = View.VISIBLE
        } else {
            etPartnerCode.visibility = View.GONE
        }
    }


    override fun onCommunicationSuccess(data: CommunicationResponse) {
        // Clearing first keeps the positions in models matched to the dialog rows, which
        // onItemClick relies on.
        models.clear()
        models.addAll(data.data!!)
        // A new dialog is built for each response and kept in mDialog so that onItemClick can
        // dismiss it.
        mDialog =
            ListDialog(mContext, this, models, getString(R.string.choose_country))
        mDialog.show()
    }

    override fun onResponseSuccess(data: UserResponse) {
        mSharedPrefManager.setLoginStatus(true)
        // The prefix is added here so the stored value can be sent as it is as the authorization
        // header.
        mSharedPrefManager.setAuthToken("Bearer " + data.data!!.jwt)
        mSharedPrefManager.setUserData(data.data!!)
        mSharedPrefManager.setFirstTime(true)
        FinishSignUpActivity.startActivity(this)
        // Closes this step once registration succeeds, so it is not left behind the finishing
        // screen.
        finish()
    }

    override fun onResponseError(errorBody: String) {
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(
            mContext,
            signUpLayout,
            CommonUtil.parseError(mContext, errorBody).message!!,
            R.color.colorPrimary,
            R.color.colorWhite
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
        // Passes the screen's teardown on to the presenter.
        mPresenter.onDestroy()
    }


}
