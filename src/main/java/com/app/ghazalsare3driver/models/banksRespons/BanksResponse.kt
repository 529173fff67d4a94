/*
 * Extends BaseResponse with a nullable list of BankModel entries, possibly empty.
 */
package com.app.ghazalsare3driver.models.banksRespons

import com.app.ghazalsare3driver.models.BaseResponse

import java.util.ArrayList

class BanksResponse : BaseResponse() {
    var data: ArrayList<BankModel>? = null
}
