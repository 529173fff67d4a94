/*
 * Extends BaseResponse with a single nullable UserModel in data.
 */
package com.app.ghazalsare3driver.models.UserResponse

import com.app.ghazalsare3driver.models.BaseResponse

class UserResponse : BaseResponse() {
    var data: UserModel? = null
}
