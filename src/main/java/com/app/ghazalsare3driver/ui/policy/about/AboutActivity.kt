/*
 * Screen that asks AboutPresenter for the about text when initializeComponents runs and puts the
 * returned data into a text view. The presenter calls showProgress and hideProgress, then one of
 * the three response methods. The remaining overrides configure the base activity's layout,
 * toolbar, back button and input behaviour. onDestroy detaches the presenter, so replies that
 * arrive late are dropped.
 */
package com.app.ghazalsare3driver.ui.policy.about

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.aboutResponse.AboutResponse
import com.app.ghazalsare3driver.utils.CommonUtil
import com.google.gson.Gson

class AboutActivity : ParentActivity(),AboutContract.View {


    lateinit var mPresenter: AboutPresenter


    override fun initializeComponents() {
        // The presenter must exist before onAboutClick below and before onDestroy, which both read
        // this lateinit field.
        mPresenter = AboutPresenter(this)

        setToolbarTitle(resources.getString(R.string.about_app))

        mPresenter.onAboutClick()


    }


    companion object {
        /**
         * Launches the screen from any AppCompatActivity, with no extras.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val intent = Intent(appCompatActivity, AboutActivity::class.java)
            appCompatActivity.startActivity(intent)
        }
    }

    override fun onResponseSuccess(data: AboutResponse) {
        // The response's data field is shown as is in tvAbout.
        findViewById<AppCompatTextView>(R.id.tvAbout).text = data.data
    }

    /**
     * The server's message is shown, or a plain one where the body holds none.
     */
    override fun onResponseError(errorBody: String) {
        CommonUtil.showSnackBar(
            mContext,
            findViewById<ConstraintLayout>(R.id.aboutLayout),
            CommonUtil.parseError(mContext, errorBody).message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
    }

    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext,t )
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown; clearing the presenter's view stops its callbacks from
        // touching this finished activity.
        mPresenter.onDestroy()
    }


    override fun getLayoutResource(): Int {
        return R.layout.activity_about
    }

    override fun isFullScreen(): Boolean {
        return false
    }
    override fun hideInputType(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }
    override fun isRecycle(): Boolean {
        return false
    }
}
