/*
 * Wraps one preferences file that holds the session state. It keeps the activation, login, guest
 * and first-run flags, the auth token, and the last location and user record, both stored as Gson
 * JSON. One editor is created in init and reused by most setters, so each put waits on it until
 * the next commit() or apply() writes it out; setFirstTime uses its own editor instead. Getters
 * read straight from the file, and Logout wipes every key.
 */
package com.app.ghazalsare3driver.preferences

import android.content.Context
import android.content.SharedPreferences

import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.models.UserResponse.SignUpModel
import com.app.ghazalsare3driver.models.UserResponse.UserModel
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

class SharedPrefManager(internal var mContext: Context) {
    internal  var mSharedPreferences : SharedPreferences
    /**
     * This editor is reused for the object's whole lifetime, so each setter must end with commit()
     * or apply() for its put to be saved.
     */
    internal var  mEditor : SharedPreferences.Editor
    internal var isGuest = false
    init {
        mSharedPreferences = mContext.getSharedPreferences(Constant.SharedPrefKey.SHARED_PREF_NAME,0)
        mEditor = mSharedPreferences.edit()
    }

    fun GetString(Key : String , defvalue : String = "") : String {
        return mSharedPreferences.getString(Key,defvalue)!!
    }

    fun StoreString(key : String  , value : String){
        mEditor.putString(key,value)
        // commit() writes synchronously on the calling thread, unlike the apply() used by
        // setUserData, setSignUpData and Logout.
        mEditor.commit()
    }

    fun isActivated() : Boolean{
        return mSharedPreferences.getBoolean(Constant.SharedPrefKey.IS_ACTIVATED , false)
    }

    fun setActivated(isActivated : Boolean){
        mEditor.putBoolean(Constant.SharedPrefKey.IS_ACTIVATED , isActivated)
        mEditor.commit()
    }

    fun getLoginStatus() : Boolean{
        return mSharedPreferences.getBoolean(Constant.SharedPrefKey.LOGIN_STATUS , false)
    }

    fun setLoginStatus(status : Boolean){
        mEditor.putBoolean(Constant.SharedPrefKey.LOGIN_STATUS , status)
        mEditor.commit()
    }

    fun getAuthToken() : String?{
        return mSharedPreferences.getString(Constant.SharedPrefKey.AUTH_TOKEN , null)
    }

    fun setAuthToken(authToken : String?){
        mEditor.putString(Constant.SharedPrefKey.AUTH_TOKEN,authToken)
        mEditor.commit()
    }

    fun getLocation() : LatLng{
        val json = mSharedPreferences.getString(Constant.SharedPrefKey.LOCATION , null)
        return  Gson().fromJson(json , LatLng :: class.java)
    }

    fun setLocation(locat : LatLng){
        mEditor.putString(Constant.SharedPrefKey.LOCATION,Gson().toJson(locat))
        mEditor.apply()
        mEditor.commit()
    }
    fun getFirstTime():Boolean{

        return mSharedPreferences.getBoolean(Constant.SharedPrefKey.FIRST_TIME,false)

    }

    fun setFirstTime(status: Boolean){
        mSharedPreferences.edit().putBoolean(Constant.SharedPrefKey.FIRST_TIME,status).apply()
    }

    /**
     * This reads the same USER key that setSignUpData writes, so whichever of the two setters ran
     * last decides which JSON is parsed here.
     */
    fun getUserData() : UserModel {
        val json = mSharedPreferences.getString(Constant.SharedPrefKey.USER , null)
        return Gson().fromJson(json,UserModel :: class.java)
    }

    fun setUserData(userModel: UserModel){
        mEditor.putString(Constant.SharedPrefKey.USER , Gson().toJson(userModel))
        mEditor.apply()
    }

    /**
     * This shares the USER key with getUserData, so the stored JSON is parsed as a SignUpModel
     * whatever shape it was saved in.
     */
    fun getSignUpData(): SignUpModel {
        val json = mSharedPreferences.getString(Constant.SharedPrefKey.USER , null)
        return Gson().fromJson(json, SignUpModel :: class.java)
    }

    fun setSignUpData(signModel: SignUpModel){
        mEditor.putString(Constant.SharedPrefKey.USER , Gson().toJson(signModel))
        mEditor.apply()
    }

    fun setGuest(guest : Boolean) {
        mEditor.putBoolean(Constant.SharedPrefKey.GUEST_STATUS , guest)
        mEditor.commit()
    }

    fun isGuest() : Boolean{
        return mSharedPreferences.getBoolean(Constant.SharedPrefKey.GUEST_STATUS ,false)
    }

    /**
     * clear() removes every key in this file, including the token and all flags. Afterwards
     * getLoginStatus, isActivated and isGuest read false, and getAuthToken reads null.
     */
    fun Logout(){
        mEditor.clear()
        mEditor.apply()
    }


}
