/*
 * Adds a list of trip summaries to the shared base response.
 */
package com.app.ghazalsare3driver.models.TripsAndOrders

import com.app.ghazalsare3driver.models.BaseResponse

import java.util.ArrayList

class TripsResponse:BaseResponse() {
    /**
     * Stays null until set, which is distinct from an empty list.
     */
    var data:ArrayList<TripsModel>?=null
}
