/*
 * Gathers a user's sign-up details, including car data, location and a referral code. Every field
 * is nullable, mutable and defaults to null, so values can be set one at a time.
 */
package com.app.ghazalsare3driver.models.UserResponse

import java.io.Serializable

/**
 * Latitude and longitude are stored as strings, while city and communication type are integer ids.
 */
data class SignUpModel(
    var image:String?=null,
    var full_name:String?=null,
    var identify_image:String?=null,
    var car_number:String?=null,
    var car_image:String?=null,
    var car_type:String?=null,
    var car_color:String?=null,
    var email:String?=null,
    var gender:String?=null,
    var city_id:Int?=null,
    var password:String?=null,
    var latitude:String?=null,
    var longitude:String?=null,
    var communication_type_id:Int?=null,
    var reefer_code:String?=null,
):Serializable
