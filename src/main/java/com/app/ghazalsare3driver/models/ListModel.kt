/*
 * Serializable record whose cities field nests further ListModel entries, so one entry can hold a
 * tree.
 */
package com.app.ghazalsare3driver.models

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field defaults to null, so ListModel() with no arguments is valid.
 */
data class ListModel(var id:Int? = null,
                     var name: String? = null,
                     var level: String? = null,
                     var avatar_link: String? = null,
                     var cities : ArrayList<ListModel>? = null) : Serializable
