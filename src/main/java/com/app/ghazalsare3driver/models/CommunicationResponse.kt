/*
 * Extends BaseResponse with a nullable list of ListModel entries, null until assigned.
 */
package com.app.ghazalsare3driver.models

import java.util.ArrayList

class CommunicationResponse : BaseResponse(){
    var data : ArrayList<ListModel>? = null
}
