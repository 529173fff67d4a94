/*
 * Wraps one order's details in the shared base response; the payload is non-nullable.
 */
package com.app.ghazalsare3driver.models.OrderDetailsResponse

import com.app.ghazalsare3driver.models.BaseResponse

data class OrderDetailsResponse(
    var data: OrderDetailsModel
) : BaseResponse()
