/*
 * Extends BaseResponse with one nullable ForgetPasswordStepOneModel, null until set.
 */
package com.app.ghazalsare3driver.models.ForgetPassword

import com.app.ghazalsare3driver.models.BaseResponse

class ForgetPasswordStepOneResponse : BaseResponse(){
    var data : ForgetPasswordStepOneModel? = null
}
