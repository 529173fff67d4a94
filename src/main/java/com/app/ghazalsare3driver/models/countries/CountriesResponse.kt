/*
 * Reply of the countries call; its data list holds ListModel entries, not CountriesModel.
 */
package com.app.ghazalsare3driver.models.countries

import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.ListModel

import java.util.ArrayList

class CountriesResponse : BaseResponse() {
    var data: ArrayList<ListModel>? = null
}
