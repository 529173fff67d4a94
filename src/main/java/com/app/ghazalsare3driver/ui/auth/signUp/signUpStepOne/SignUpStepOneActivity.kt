/*
 * Runs the first step of a sign-up flow. It collects a profile photo, an ID card photo and a
 * car-number photo through a single-image picker, plus a name and car details from text fields,
 * then hands everything to step two. Each image click handler sets pictureType before opening the
 * picker, and onActivityResult reads that field to decide which path slot gets the chosen file.
 * The next button runs valdation first, and a SignUpModel is built only when every field is
 * filled.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepOne

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.UserResponse.SignUpModel
import com.app.ghazalsare3driver.ui.auth.signUp.signUpStepTwo.SignUpStepTwoActivity
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker

import kotlinx.android.synthetic.main.activity_sign_up_step_one.*

import java.io.File

class SignUpStepOneActivity : ParentActivity() {
    companion object {
        /**
         * Opens the screen with no extras, so all the data for the model comes from the user on
         * this screen.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, SignUpStepOneActivity::class.java))
        }
    }

    /**
     * Holds the path of the most recent pick and is overwritten on every result, while the three
     * fields below keep each picture's own path; an empty path is what valdation treats as a
     * missing picture.
     */
    private var imagePath: String = ""
    private var userPicture: String = ""
    private var idPicture: String = ""
    private var carNumberPicture: String = ""
    /**
     * Set to user, id or car just before the picker opens; any other value, including the initial
     * empty one, falls into the car branch of onActivityResult.
     */
    private var pictureType: String = ""

    override fun getLayoutResource(): Int {
        return R.layout.activity_sign_up_step_one
    }

    override fun isFullScreen(): Boolean {
        return false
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

    override fun initializeComponents() {
        addImageLayout.setOnClickListener {
            pictureType = "user"
            pickImages()
        }

        etIdCardPicture.setOnClickListener {
            pictureType = "id"
            pickImages()
        }

        etCarNumberPicture.setOnClickListener {
            pictureType = "car"
            pickImages()
        }

        btnNext.setOnClickListener {
            if (valdation()) {
                val userName = etName.text.toString()
                val carNumber = etCarNumber.text.toString()
                val carModel = etCarModel.text.toString()
                val carColor = etCarColor.text.toString()
                val model = SignUpModel()
                model.image = userPicture
                model.full_name = userName
                model.identify_image = idPicture
                model.car_number = carNumber
                model.car_image = carNumberPicture
                model.car_type = carModel
                model.car_color = carColor
                // The model carries local file paths and raw text; step two receives it as built
                // here.
                SignUpStepTwoActivity.startActivity(this, model)
            }

        }
    }

    /**
     * Limits the picker to a single image so onActivityResult only needs the first selection.
     */
    fun pickImages() {
        ImagePicker.create(this)
            .folderMode(true)
            .toolbarFolderTitle("اختر الصورة")
            .toolbarImageTitle("Tap to select")
            .toolbarArrowColor(mContext.resources.getColor(R.color.colorWhite))
            .includeVideo(false)
            .single()
            .limit(1)
            .showCamera(true)
            .theme(R.style.ImagePickerTheme)
            .enableLog(false)
            .start()

    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image = ImagePicker.getFirstImageOrNull(data)
            imagePath = image.getPath()
            // The branch depends on the last tapped button; for example, tapping the ID field and
            // then picking a file stores it in idPicture.
            if (pictureType == "user") {
                userPicture = imagePath
                // Only the user photo gets a preview, while the ID and car pictures just change
                // their field hint.
                Glide.with(mContext).load(File(imagePath)).into(imvUserPhoto)
            } else if (pictureType == "id") {
                idPicture = imagePath
                etIdCardPicture.hint = resources.getString(R.string.selected_successfully)
            } else {
                carNumberPicture = imagePath
                etCarNumberPicture.hint = resources.getString(R.string.selected_successfully)
            }
        }
        // Called for every result, not just picker results, so base-class handling still sees
        // other request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Checks the pictures first and then the text fields, and returns at the first gap, so only
     * one error shows at a time. If both the ID photo and the name are missing, only the ID field
     * is marked. Text is compared to an exact empty string, so a field holding only spaces passes.
     */
    fun valdation(): Boolean {
        if (userPicture.isEmpty()) {
            tvAddPhoto.error = resources.getString(R.string.please_add_image)
            return false
        }
        if (idPicture.isEmpty()) {
            etIdCardPicture.error = resources.getString(R.string.please_add_image)
            return false
        }

        if (carNumberPicture.isEmpty()) {
            etCarNumberPicture.error = resources.getString(R.string.please_add_image)
            return false
        }

        if (etName.text.toString() == "") {
            etName.error = resources.getString(R.string.please_enter_following_information)
            return false
        }

        if (etCarNumber.text.toString() == "") {
            etCarNumber.error = resources.getString(R.string.please_enter_following_information)
            return false
        }

        if (etCarModel.text.toString() == "") {
            etCarModel.error = resources.getString(R.string.please_enter_following_information)
            return false
        }

        if (etCarColor.text.toString() == "") {
            etCarColor.error = resources.getString(R.string.please_enter_following_information)
            return false
        }

        return true
    }
}
