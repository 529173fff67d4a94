/*
 * Pairs BaseResponse with a required OrderCostModel; data-class equality compares only that field.
 */
package com.app.ghazalsare3driver.models.OrderCostResponse

import com.app.ghazalsare3driver.models.BaseResponse

data class OrderCostResponse(var data : OrderCostModel) : BaseResponse()
