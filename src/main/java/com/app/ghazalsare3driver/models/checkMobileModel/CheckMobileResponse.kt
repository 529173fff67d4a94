/*
 * Wraps the check-mobile call's reply, adding a nullable CheckMobileModel payload to BaseResponse.
 */
package com.app.ghazalsare3driver.models.checkMobileModel

import com.app.ghazalsare3driver.models.BaseResponse

class CheckMobileResponse : BaseResponse() {
    var data: CheckMobileModel? = null
}
