/*
 * Runs the second sign-up step, collecting email, gender, city and password and adding them to the
 * SignUpModel passed in from the previous screen before moving on to step three. Tapping the city
 * field asks the presenter for countries. onCountriesSuccess fills models and opens a ListDialog,
 * and onItemClick then stores the chosen city's id and name. Gender comes from a spinner whose
 * first entry is a header. The Next button writes into the model and starts
 * SignUpStepThreeActivity only when valdation passes.
 */
package com.app.ghazalsare3driver.ui.auth.signUp.signUpStepTwo

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.listners.OnItemClickListener
import com.app.ghazalsare3driver.models.ListModel
import com.app.ghazalsare3driver.models.UserResponse.SignUpModel
import com.app.ghazalsare3driver.models.UserResponse.UserResponse
import com.app.ghazalsare3driver.models.countries.CountriesResponse
import com.app.ghazalsare3driver.ui.auth.signUp.signUpStepThree.SignUpStepThreeActivity
import com.app.ghazalsare3driver.ui.views.ListDialog
import com.app.ghazalsare3driver.utils.CommonUtil
import com.app.ghazalsare3driver.utils.ValidationUtils
import kotlinx.android.synthetic.main.activity_sign_up_step_two.*

class SignUpStepTwoActivity : ParentActivity(),SignUpStepTwoContract.View , OnItemClickListener {

    // Index 0 is the header label, so a spinner position maps directly to an entry here.
    lateinit var arrayListGender: ArrayList<String>

    lateinit var mPresenter: SignUpStepTwoPresenter
    // Zero means no city has been picked, and valdation rejects it until onItemClick sets an id.
    var cityId =0
    // While the header entry is selected, this equals the gender header string and fails
    // valdation.
    var gender = ""
    // onItemClick indexes this by dialog position, so it must be the same list handed to
    // ListDialog.
    lateinit var models: ArrayList<ListModel>
    // Set only in onCountriesSuccess, so onItemClick relies on the dialog having been shown first.
    lateinit var mDialog: ListDialog

    companion object{
        /**
         * The key "signUpModel" must match the one initializeComponents reads back with
         * getSerializableExtra.
         */
        fun startActivity(appCompatActivity: AppCompatActivity, signUpModel: SignUpModel){
            var intent = Intent(appCompatActivity, SignUpStepTwoActivity::class.java)
            intent.putExtra("signUpModel", signUpModel)
            appCompatActivity.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sign_up_step_two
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

    override fun isEnableBack(): Boolean {
      return false
    }

    override fun hideInputType(): Boolean {
       return true
    }

    override fun initializeComponents() {

         // Created first because the city click listener and onDestroy both use it.
         mPresenter = SignUpStepTwoPresenter(this)
         models = ArrayList()
        etCity.setOnClickListener {
           mPresenter.onGetCountries()
        }
        // The non-null cast throws if the extra is absent, so this screen has to be opened through
        // startActivity.
        val mSignUpModel = intent.getSerializableExtra("signUpModel") as SignUpModel

        arrayListGender = ArrayList()
        arrayListGender.add(resources.getString(R.string.gender))
        arrayListGender.add(resources.getString(R.string.male))
        arrayListGender.add(resources.getString(R.string.female))

        // The header string is passed so getView can grey it out while it is the selection.
        setSpinnerData(spGender, arrayListGender, resources.getString(R.string.gender))
        spGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // For example, position 2 stores the female label and position 0 stores the
                // header.
                gender=arrayListGender[position]
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {
                gender =""
            }
        }


        btnNext.setOnClickListener {
            // The fields go into the same model instance only after every check passes.
            if(valdation()){
                mSignUpModel.email = etEmail.text.toString()
                mSignUpModel.gender = gender
                mSignUpModel.city_id = cityId
                mSignUpModel.password = etPassword.text.toString()
                SignUpStepThreeActivity.startActivity(this,mSignUpModel)
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        mDialog.dismiss()
        etCity.setText(models[position].name)
        // The position comes from the dialog and is used to index models.
        cityId = models[position].id!!

    }

    override fun onCountriesSuccess(data: CountriesResponse) {
        // Clearing first stops repeated taps on the city field from appending duplicate cities.
        models.clear()
        // Only the cities of the third entry in the response data are offered.
        models.addAll(data.data!![2].cities!!)
        mDialog = ListDialog(
            mContext,
            this,
            models,
            getString(R.string.choose_country)
        )
        mDialog.show()
    }


    private fun setSpinnerData(spinner: Spinner, arrayList: java.util.ArrayList<String>, spinnerHeader : String) {
        // Initializing an ArrayAdapter
        val spinnerArrayAdapter = object : ArrayAdapter<String>(
            applicationContext,
            R.layout.spinner_view,
            arrayList
        ) {
            // Position 0 holds the header, so it is shown but cannot be chosen from the drop-down.
            override fun isEnabled(position: Int): Boolean {
                return if (position == 0) {
                    false
                } else {
                    true
                }
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val mView: View = super.getDropDownView(position, convertView, parent)
                val tv = mView as TextView
                if (position == 0) {
                    tv.setTextColor(getResources().getColor(R.color.grayText))
                } else {
                    tv.setTextColor(getResources().getColor(R.color.blueText))
                }
                tv.gravity = Gravity.START
                tv.textSize = 16f
                return mView
            }
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val mview: View = super.getView(position, convertView, parent)
                val tv = mview as TextView
                // Matching by text rather than position greys the closed spinner whenever it shows
                // the header.
                if (tv.text.toString() == spinnerHeader) {
                    tv.setTextColor(getResources().getColor(R.color.grayText))
                } else
                {
                    tv.setTextColor(getResources().getColor(R.color.blueText))
                }
                return mview
            }
        }
        // The drop-down rows use the same layout and are then restyled in getDropDownView.
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_view)
        spinner.adapter = spinnerArrayAdapter

    }

    override fun showFieldError(field: String) {
      // Only "email" is handled; any other field name does nothing.
      when(field){
          "email"->ValidationUtils.emptyValidation(etEmail,getString(R.string.fill_empty))

      }
    }

    override fun onResponseSuccess(data: UserResponse) {

    }

    // The server's message is shown, or a plain one where the body holds none.
    override fun onResponseError(errorBody: String) {
        val error = CommonUtil.parseError(mContext, errorBody)
        CommonUtil.showSnackBar(
            mContext, signUpLayout,
            error.message!!,
            R.color.colorPrimary, R.color.colorWhite
        )
    }

    // Thrown exceptions from the request go to CommonUtil rather than the snackbar used for error
    // bodies.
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
        super.onDestroy() //Don't forget to call the super method
        // The presenter's own teardown runs after the activity's.
        mPresenter.onDestroy()
    }

    // Checks run in order and stop at the first failure, so only one message appears per tap. For
    // example, an empty email returns false before gender is looked at.
    fun valdation(): Boolean {
        if (etEmail.text.toString() == "") {
            etEmail.setError(resources.getString(R.string.please_enter_following_information))
            return false
        }
        // The spinner header entry means no gender was chosen
        if (gender == "Gender" || gender == resources.getString(R.string.gender)) {
            CommonUtil.makeToast(this, resources.getString(R.string.please_select_gender))
            return false
        }
        if (cityId == 0) {
            etCity.setError(resources.getString(R.string.please_enter_following_information))
            return false
        }
        // Passwords of five or fewer characters fail; "abcdef" has six and passes this check.
        if (etPassword.text.toString().length <= 5) {
            etPassword.setError(resources.getString(R.string.weak_password))
            return false
        }
        if (etPassword.text.toString() == "") {
            etCity.setError(resources.getString(R.string.please_enter_following_information))
            return false
        }

        // The format is checked only after the email is known to be non-empty.
        if (!ValidationUtils.isValidEmail(etEmail.text.toString())) {
            etEmail.setError(resources.getString(R.string.valid_email))
            return false
        }
        // Confirmation must match exactly, character for character.
        if(etPassword.text.toString() != etConfirmPassword.text.toString()){
            etConfirmPassword.setError(resources.getString(R.string.passwords_not_match))
            return false
        }

        return true
    }
}
