/*
 * Describes one bank account entry with beneficiary, account and bank details. All fields are
 * nullable and the class is Serializable.
 */
package com.app.ghazalsare3driver.models.banksRespons

import java.io.Serializable

data class BankModel(
        var id: Int? = null,
        var benif_name: String? = null,
        var account_number: String? = null,
        var ipan_number: String? = null,
        var bank_name: String? = null,
        var imageurl: String? = null
) : Serializable
