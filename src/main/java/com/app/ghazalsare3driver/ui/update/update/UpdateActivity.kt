/*
 * Edits the signed-in user's profile. The form is filled from the user data held in
 * mSharedPrefManager. On submit, any text field that still equals its stored value is passed as
 * null, so only edited values reach UpdatePresenter. Which presenter call is used depends on
 * whether ImagePicker returned a photo path through onActivityResult. A city is picked from a
 * ListDialog built from the countries response, and its id waits in cityId until submit. A
 * successful update stores the returned token and user and opens MainActivity, while a language
 * change reopens SplashActivity.
 */
package com.app.ghazalsare3driver.ui.update.update

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.listners.OnItemClickListener
import com.app.ghazalsare3driver.models.ListModel
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.models.countries.CountriesResponse
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.ui.splash.SplashActivity
import com.app.ghazalsare3driver.ui.update.changePassword.ChangePasswordActivity
import com.app.ghazalsare3driver.ui.views.ListDialog
import com.app.ghazalsare3driver.utils.CommonUtil
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_settings.*
import java.io.File

class UpdateActivity : ParentActivity(), UpdateContract.View, OnItemClickListener {

    lateinit var mPresenter: UpdatePresenter

    /**
     * Empty until ImagePicker returns a photo; while it is empty, submit goes through the
     * without-image call.
     */
    var imagePath = ""
    /**
     * Zero means no city was picked on this screen; it is turned into null just before sending,
     * and it is set from the chosen ListModel in onItemClick.
     */
    var cityId: Int? = 0

    /**
     * Filled in onCountriesSuccess and handed to mDialog, so the position onItemClick receives
     * indexes the same list the dialog shows.
     */
    lateinit var models: ArrayList<ListModel>
    /**
     * Created in onCountriesSuccess and dismissed in onItemClick, so an item click can only follow
     * that callback.
     */
    lateinit var mDialog: ListDialog

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, UpdateActivity::class.java))
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_settings
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun initializeComponents() {
        setToolbarTitle(resources.getString(R.string.settings))

        mPresenter = UpdatePresenter(this)
        models = ArrayList()
        // Each field starts with the stored user value, and submit compares the field against that
        // same stored value to decide what counts as edited.
        Glide.with(mContext).load(mSharedPrefManager.getUserData().image).into(imvUserPhoto)

        etName.setText(mSharedPrefManager.getUserData().full_name)

        etMobile.setText(mSharedPrefManager.getUserData().mobile)

        etEmail.setText(mSharedPrefManager.getUserData().email)

        etCity.setText(mSharedPrefManager.getUserData().city_name)


        addImageLayout.setOnClickListener {
            pickImages()
        }

        // The field and its label both fetch the countries list again on each tap; the choices
        // appear only when onCountriesSuccess runs.
        etCity.setOnClickListener {
            mPresenter.onGetCountries()
        }

        tvCity.setOnClickListener {
            mPresenter.onGetCountries()
        }

        btnUpdate.setOnClickListener {
            // unchanged fields are sent as null
            val full_name = if (etName.text.toString() == mSharedPrefManager.getUserData().full_name) null else etName.text.toString()
            val mobile = if (etMobile.text.toString() == mSharedPrefManager.getUserData().mobile) null else etMobile.text.toString()
            val email = if (etEmail.text.toString() == mSharedPrefManager.getUserData().email) null else etEmail.text.toString()
            // Example: with no city picked, cityId is 0 and becomes null here, so it is passed
            // like an unchanged text field; it stays null until the dialog sets a new id.
            if (cityId == 0) cityId = null
            // A non-empty path means a photo was picked on this screen, so the with-image call
            // sends it along with the other values.
            if (imagePath.isNotEmpty()) {
                mPresenter.onUpdatewithImageClick(
                    mSharedPrefManager.getAuthToken()!!,
                    full_name,
                    imagePath,
                    mobile,
                    email,
                    cityId
                )
            } else {
                mPresenter.onUpdatewithOutImageClick(
                    mSharedPrefManager.getAuthToken()!!,
                    full_name,
                    mobile,
                    email,
                    cityId
                )
            }
        }

        // A new language is saved and the app reopens through SplashActivity only when it differs
        // from the stored one; checking the language already in use does nothing.
        rgLanguage.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbArabic) {
                if (mLanguagePrefManager.getAppLanguage() != "ar") {
                    mLanguagePrefManager.setAppLanguage("ar")
                    SplashActivity.startActivity(this)
                }

            } else {
                if (mLanguagePrefManager.getAppLanguage() != "en") {
                    mLanguagePrefManager.setAppLanguage("en")
                    SplashActivity.startActivity(this)
                }
            }
        }

        etPassword.setOnClickListener {
            ChangePasswordActivity.startActivity(this)
        }

        tvPassword.setOnClickListener {
            ChangePasswordActivity.startActivity(this)
        }

    }

    override fun showFieldError(field: String) {

    }

    /**
     * The picked entry's name is shown in the field, and its id is held in cityId for the next
     * submit.
     */
    override fun onItemClick(view: View, position: Int) {
        mDialog.dismiss()
        etCity.setText(models.get(position).name)
        cityId = models.get(position).id!!
    }

    override fun onCountriesSuccess(data: CountriesResponse) {
        // Cleared first so that repeated taps on the city field do not stack earlier results into
        // the list.
        models.clear()
        // cities of the third entry in the response
        models.addAll(data.data!![2].cities!!)
        mDialog = ListDialog(mContext, this, models, getString(R.string.choose_country))
        mDialog.show()
    }

    /**
     * The jwt is saved with a "Bearer " prefix, the same form that submit later passes straight
     * through as the authorization value. After that the returned user replaces the stored one,
     * MainActivity starts and this screen finishes.
     */
    override fun onResponseSuccess(data: UserResponse) {
        mSharedPrefManager.setLoginStatus(true)
        mSharedPrefManager.setAuthToken("Bearer " + data.data!!.jwt)
        mSharedPrefManager.setUserData(data.data!!)
        MainActivity.startActivity(mContext as AppCompatActivity)
        finish()
    }

    override fun onResponseError(errorBody: String) {
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(
            mContext,
            settingsLayout,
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

    /**
     * Forwards teardown to the presenter created in initializeComponents.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    /**
     * Opens the picker in single-selection mode with a limit of one, camera allowed and videos
     * excluded; the chosen file comes back through onActivityResult.
     */
    fun pickImages() {
        ImagePicker.create(this)
            .folderMode(true)
            .toolbarFolderTitle("اختر الصورة")
            .toolbarImageTitle("Tap to select") // image selection title
            .toolbarArrowColor(mContext.resources.getColor(R.color.colorWhite)) // Toolbar 'up' arrow color
            .includeVideo(false) // Show video on image picker
            .single() // single mode
            .limit(1) // max images can be selected
            .showCamera(true) // show camera or not
            .theme(R.style.ImagePickerTheme)
            .enableLog(false) // disabling log
            .start() // start image picker activity
    }

    /**
     * Only picker results are handled here: the file path is kept for submit and previewed at
     * once. Every result, picker or not, still reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image = ImagePicker.getFirstImageOrNull(data)
            imagePath = image.path
            Glide.with(mContext).load(File(imagePath)).into(imvUserPhoto)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
