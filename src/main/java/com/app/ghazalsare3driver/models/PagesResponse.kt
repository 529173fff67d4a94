/*
 * Extends BaseResponse with one nullable data string, null by default.
 */
package com.app.ghazalsare3driver.models

data class PagesResponse(var data : String? = null) : BaseResponse()
