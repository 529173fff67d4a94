/*
 * Lists bank accounts fetched by the presenter and lets the user send a bank-transfer form with
 * one picked picture. Setup creates BankPresenter, asks it for the banks, opens an image picker
 * from the picture field and sends the form from the pay button. Results come back through the
 * View callbacks: the bank list fills the RecyclerView, a field key marks that input as empty, and
 * a successful payment shows the server message and opens the main screen. The picked picture's
 * path is kept in a field between onActivityResult and the pay click, and the presenter is
 * released in onDestroy.
 */
package com.app.ghazalsare3driver.ui.banks

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.banksRespons.BanksResponse
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import com.esafirm.imagepicker.features.ImagePicker
import kotlinx.android.synthetic.main.activity_bank_accounts.*

class BankAccountsActivity : ParentActivity(), BankContract.View {

    override fun getLayoutResource(): Int {
        return R.layout.activity_bank_accounts
    }

    override fun hideInputType(): Boolean {
        return false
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

    override fun isEnableBack(): Boolean {
        return true
    }

    companion object {

        /**
         * Opens this screen from the given activity with a plain explicit intent and no extras.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val intent = Intent(appCompatActivity, BankAccountsActivity::class.java)
            appCompatActivity.startActivity(intent)
        }
    }

    // Set in initializeComponents and released in onDestroy.
    lateinit var mPresenter: BankPresenter
    // Stays 0.0 until a non-empty amount is parsed, and after that keeps the last parsed value,
    // even if the field is later cleared.
    var price = 0.0

    override fun initializeComponents() {
        setToolbarTitle(resources.getString(R.string.bank_accounts))
        mPresenter = BankPresenter(this)
        mPresenter.onGetBanks()
        etTransferPicture.setOnClickListener { pickImages() }
        btnPayBill.setOnClickListener {
            if(etTransferAmount.text.toString().isNotEmpty()){
                price = etTransferAmount.text.toString().toDouble()
            }
            // Values go to the presenter unchecked here; any field reported back is marked in
            // showFieldError.
            mPresenter.onPayBill(
                mSharedPrefManager.getAuthToken()!!,
                image,
                etBankName.text.toString(),
                etTransferHolderName.text.toString(),
                etTransferAccountNumber.text.toString(),
                price
            )
        }

    }

    // Path of the chosen picture, set in onActivityResult; it stays empty until an image is
    // picked.
    var image = ""

    // The screen is finished after opening the main screen, so Back does not return to the sent
    // form.
    override fun onBayBillSuccess(data: BaseResponse) {
        CommonUtil.makeToast(this, data.message!!)
        MainActivity.startActivity(this)
        finish()
    }

    override fun showFieldError(field: String) {
        // Maps a field key to its input and shows the fill-empty message on it; an unknown key
        // matches no branch and nothing is shown.
        when (field) {
            "bankName" -> ValidationUtils.emptyValidation(
                etBankName,
                getString(R.string.fill_empty)
            )
            "accountNumber" -> ValidationUtils.emptyValidation(
                etTransferAccountNumber,
                getString(R.string.fill_empty)
            )
            "userName" -> ValidationUtils.emptyValidation(
                etTransferHolderName,
                getString(R.string.fill_empty)
            )
            "image" -> ValidationUtils.emptyValidation(
                etTransferPicture,
                getString(R.string.fill_empty)
            )
            "price" -> ValidationUtils.emptyValidation(
                etTransferAmount,
                getString(R.string.fill_empty)
            )
        }
    }

    override fun onResponseSuccess(data: BanksResponse) {
        // A single-column grid, so the banks appear as one vertical list.
        rvBanks.layoutManager = GridLayoutManager(mContext, 1)
        rvBanks.adapter = BanksAdapter(mContext, data.data)
    }

    // The server's message is shown, or a plain one where the body holds none.
    override fun onResponseError(errorBody: String) {
        CommonUtil.showSnackBar(mContext,
            bankLayout,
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
        mPresenter.onDestroy()
    }


    // Opens the picker for exactly one image, from folders or the camera, with no videos; the
    // choice arrives in onActivityResult.
    fun pickImages() {
        ImagePicker.create(this) // Activity or Fragment
            .folderMode(true) // set folder mode
            .toolbarFolderTitle("اختر الصورة") // folder selection title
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


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // shouldHandle lets through only picker results, so other requests skip straight to super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get the first picked image
            val image = ImagePicker.getFirstImageOrNull(data)

            // Keeps the path for the next pay click and changes the hint to show that a picture
            // was chosen.
            this.image = image.path
            etTransferPicture.hint = resources.getString(R.string.selected_successfully)

        }
        // super is called for every result, whether or not the picker handled it.
        super.onActivityResult(requestCode, resultCode, data)
    }


}
