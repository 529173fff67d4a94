/*
 * Serializable wrapper for one non-null Double price that has no default.
 */
package com.app.ghazalsare3driver.models.OrderCostResponse

import java.io.Serializable

data class OrderCostModel (var price : Double) : Serializable
