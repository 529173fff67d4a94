/*
 * Each call sends an explicit start intent for LocationMonitoringService; a service already
 * running gets one more start command.
 */
package com.app.ghazalsare3driver.GPS

import android.content.Context
import android.content.Intent

/** Starts the location reporting of LocationMonitoringService. */
class LocationTracker(private val context: Context) {

    fun startLocationTracking() {
        context.startService(Intent(context, LocationMonitoringService::class.java))
    }
}
