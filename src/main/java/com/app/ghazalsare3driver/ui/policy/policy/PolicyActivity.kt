/*
 * Shows the usage policy text. Setup builds a PolicyPresenter with this activity as its view and
 * asks it to load the policy. The presenter then calls back into the View methods here with
 * progress, the text, an error body or a thrown failure. The text lands in tvPolicy, while errors
 * and failures are reported through CommonUtil against policyLayout. Destroying the activity tells
 * the presenter to drop its reference to this view.
 */
package com.app.ghazalsare3driver.ui.policy.policy

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse
import com.app.ghazalsare3driver.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_policy.*

class PolicyActivity : ParentActivity(), PolicyContract.View {
    companion object {
        /**
         * Opens this screen on top of the caller with a plain explicit intent and no extra flags.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, PolicyActivity::class.java))
        }
    }

    /***************************** initialize object ***************************/
    lateinit var mPresenter: PolicyPresenter

    /***************************** init  ***************************/

    override fun initializeComponents() {
        // The presenter is created before the request is made, since onPolicyClick is called on it
        // right after.
        mPresenter = PolicyPresenter(this)
        setToolbarTitle(resources.getString(R.string.usage_policy))
        mPresenter.onPolicyClick()
    }

    /***************************** implementation of view        ***************************/


    override fun onResponseSuccess(data: AboutResponse) {
        // The whole data string of the response becomes the text, with no formatting.
        tvPolicy.text = data.data
    }

    override fun onResponseError(errorBody: String) {
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(mContext, policyLayout, CommonUtil.parseError(mContext, errorBody).message!!, R.color.colorPrimary, R.color.colorWhite)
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
        // Clears the presenter's view and interactor so that a reply arriving after destruction is
        // not delivered to this activity.
        mPresenter.onDestroy()
    }

    /***************************** implementation of base parent ***************************/
    override fun getLayoutResource(): Int {
        return R.layout.activity_policy
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

}
