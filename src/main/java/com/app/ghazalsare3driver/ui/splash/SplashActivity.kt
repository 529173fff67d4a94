/*
 * Runs the launch screen. It fades in the splash layout, starts LocationMonitoringService, checks
 * that GPS is on, and picks the next screen when the fade ends. The choice rests on the stored
 * login status, the user's active field and a stored orderStatus, so a reopened app lands on the
 * trip step that was saved. GpsStatusDetector reports through the callbacks below, and turning GPS
 * on replays the fade, which runs the same routing again.
 */
package com.app.ghazalsare3driver.ui.splash

import android.content.Intent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.GPS.LocationMonitoringService
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.ui.auth.redirect.RedirectActivity
import com.app.ghazalsare3driver.ui.auth.signTypes.SignTypesActivity
import com.app.ghazalsare3driver.ui.auth.signUp.resendCode.ResendCodeActivity
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip.AcceptedTripActivity
import com.app.ghazalsare3driver.ui.orderCycle.runningTrip.RunningTripActivity
import com.app.ghazalsare3driver.ui.orderCycle.tripCost.TripCostActivity
import com.facebook.drawee.backends.pipeline.Fresco
import kotlinx.android.synthetic.main.activtiy_splash.*
import net.alexandroid.gps.GpsStatusDetector

class SplashActivity : ParentActivity(), GpsStatusDetector.GpsStatusDetectorCallBack {


    var enabled: Boolean = false
    lateinit var fade: Animation
    lateinit var mGpsStatusDetector: GpsStatusDetector


    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            var intent = Intent(appCompatActivity, SplashActivity::class.java)
            // NEW_TASK with CLEAR_TOP closes the activities above an existing SplashActivity in
            // the task, so the launch flow restarts from here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            appCompatActivity.startActivity(intent)
        }

    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun initializeComponents() {
        // The animation is loaded before setSpalsh, which starts it and listens for its end.
        fade = AnimationUtils.loadAnimation(mContext, R.anim.alpha)
        setSpalsh()
        Fresco.initialize(mContext)
        getCurrentLocation()
        mGpsStatusDetector = GpsStatusDetector(this)
        // Asks the detector for the GPS state, and its answer comes back through the callbacks
        // below.
        mGpsStatusDetector.checkGpsStatus()
    }

    private fun setSpalsh() {
        // Clearing first lets a second call restart the fade from the start rather than overlap a
        // running one.
        relSplash.clearAnimation()
        relSplash.startAnimation(fade)

        // Setting the listener replaces any earlier one, so each call keeps a single routing
        // handler.
        fade.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Logged-out users go to SignTypesActivity, and logged-in users are routed by
                // their active field.
                if (mSharedPrefManager.getLoginStatus()) {
                    if (mSharedPrefManager.getUserData().active.equals("active")) {
                          // The stored orderStatus resumes the trip. For example, ORDER_COST opens
                          // TripCostActivity with the stored price, while TRIP_STARTED reopens
                          // RunningTripActivity.
                          when (mSharedPrefManager.GetString("orderStatus")) {
                              Constant.OrderStatus.NO_ORDERS -> {
                                  MainActivity.startActivity(mContext as AppCompatActivity)
                                  finish()
                              }
                              Constant.OrderStatus.ACCEPTED_TRIP -> {
                                  AcceptedTripActivity.startActivity(mContext as AppCompatActivity)
                                  finish()
                              }
                              Constant.OrderStatus.TRIP_STARTED -> {
                                  RunningTripActivity.startActivity(mContext as AppCompatActivity)
                                  finish()
                              }

                             Constant.OrderStatus.ORDER_COST -> {
                                 TripCostActivity.startActivity(
                                     mContext as AppCompatActivity,
                                     mSharedPrefManager.GetString("price")
                                 )
                                 finish()
                              }
                              else -> {
                                  // Any unrecognized status is reset to NO_ORDERS, so later
                                  // launches take the plain main-screen path.
                                  mSharedPrefManager.StoreString(
                                      "orderStatus",
                                      Constant.OrderStatus.NO_ORDERS
                                  )
                                  MainActivity.startActivity(mContext as AppCompatActivity)
                                  finish()
                              }
                          }

                    } else if (mSharedPrefManager.getUserData().active.equals("active_mobile")) {
                        // For active_mobile, the resend code screen opens with "active" as its
                        // argument. This branch and the deactive one do not finish the splash.
                        ResendCodeActivity.startActivity(this@SplashActivity , "active")
                    } else if (mSharedPrefManager.getUserData().active.equals("deactive")) {
                        RedirectActivity.startActivity(this@SplashActivity)
                    }

                } else {
                    SignTypesActivity.startActivity(mContext as AppCompatActivity)
                    finish()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    private fun getCurrentLocation() {
        val intent = Intent(this, LocationMonitoringService::class.java)
        startService(intent)
    }
    /**
     * Re-checking repeats the prompt until GPS is turned on.
     */
    override fun onGpsAlertCanceledByUser() {
        // User did not enable Gps
        mGpsStatusDetector.checkGpsStatus()

    }

    override fun onGpsSettingStatus(enabled: Boolean) {
        // A true result replays the fade, and with it the routing in onAnimationEnd. A false
        // result changes only this field.
        this.enabled = enabled
        if (enabled) {
            setSpalsh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the settings-dialog result to the detector so it can report the new GPS state
        // through these callbacks.
        mGpsStatusDetector.checkOnActivityResult(requestCode, resultCode)
    }
    override fun getLayoutResource(): Int {
        return R.layout.activtiy_splash
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return false
    }

}
