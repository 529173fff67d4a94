/*
 * Extends BaseResponse with a nullable text payload in data.
 */
package com.app.ghazalsare3driver.models.aboutResponse

import com.app.ghazalsare3driver.models.BaseResponse

class AboutResponse : BaseResponse() {
    var data: String? = null
}
