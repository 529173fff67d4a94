/*
 * Same shape as CommunicationResponse: BaseResponse plus a nullable ListModel list.
 */
package com.app.ghazalsare3driver.models

import java.util.ArrayList

class ListResponse : BaseResponse(){
    var data : ArrayList<ListModel>? = null
}
