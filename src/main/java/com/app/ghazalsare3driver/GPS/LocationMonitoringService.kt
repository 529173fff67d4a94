/*
 * Runs as a started, unbound service that streams the device's position to a socket server. Each
 * start releases the previous Google API client and socket, builds new ones and connects both.
 * Once the client connects and a location permission is held, fused updates are requested with
 * this service as listener. Each non-null fix then goes to sendMessageToUI, which may cache it in
 * shared preferences and, for a logged-in user, emits it over the socket.
 */
package com.app.ghazalsare3driver.GPS

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat

import com.app.ghazalsare3driver.preferences.SharedPrefManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

import com.app.ghazalsare3driver.network.Urls
import io.socket.client.IO
import io.socket.client.Socket

class LocationMonitoringService : Service(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener  {

    companion object {
        private val TAG = LocationMonitoringService::class.java.simpleName
    }

    lateinit var mLocationClient: GoogleApiClient
    /**
     * Created once with the service and reused across starts; each start overwrites its interval,
     * fastest interval and priority.
     */
    var mLocationRequest = LocationRequest()
    lateinit var mSharedPrefManager: SharedPrefManager
    lateinit var socket: Socket

    /**
     * Each start builds a new client and socket and reassigns these fields, after releasing the ones
     * that an earlier start built. A restart by the system after a kill passes no intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        release()
        mSharedPrefManager = SharedPrefManager(this)

        mLocationClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()


        mLocationRequest.interval = 5000
        mLocationRequest.fastestInterval = 10000
        socket = IO.socket(Urls.SOCKET)

        socket.connect()
        socket.connected()

        //PRIORITY_BALANCED_POWER_ACCURACY, PRIORITY_LOW_POWER, PRIORITY_NO_POWER are the other priority modes
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Connecting is asynchronous, so updates are only requested later, in onConnected.
        mLocationClient.connect()


        return Service.START_STICKY
    }

    override fun onConnected(dataBundle: Bundle?) {
        // Either fine or coarse permission is enough; with neither, no updates are requested and
        // no fixes arrive until the service is started again.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "== Error On onConnected() Permission not granted")
            //Permission not granted by user so cancel the further execution.
            return
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
            mLocationClient,
            mLocationRequest,
            this
        )

        Log.d(TAG, "Connected to Google API")
    }


    /**
     * Only logs the suspension.
     */
    override fun onConnectionSuspended(i: Int) {
        Log.d(TAG, "Connection suspended")
    }


    //to get the location change
    override fun onLocationChanged(location: Location?) {

        Log.d(TAG, "Location changed")

        // A null fix is skipped, so nothing is cached or sent for it.
        if (location != null) {
            Log.d(TAG, "== location != null")

            sendMessageToUI(
                location.latitude.toString(),
                location.longitude.toString()
            )
        }
    }

    private fun sendMessageToUI(lat: String, lng: String) {

        Log.d(TAG, "Sending info...")

        // Coordinates are cached as strings under "lat" and "lng" only while the first-time flag
        // is set.
        if (mSharedPrefManager.getFirstTime()) {
            mSharedPrefManager.StoreString("lat", lat)
            mSharedPrefManager.StoreString("lng", lng)
        }
        // Coordinates are emitted only while logged in.
        if (mSharedPrefManager.getLoginStatus()) {

            try {
                // When the socket is down, this fix is dropped rather than queued and only a
                // reconnect is started, so the next fix is the first one that can be sent.
                if (socket.connected()) {
                    Log.e("SOCKET", "SOCKET connected")
                    // Payload is "userId,lat,lng"
                    socket.emit("update_location", mSharedPrefManager.getUserData()!!.id
                            .toString() + "," + lat + "," + lng)

                } else {
                    Log.e("SOCKET", "SOCKET not connected")
                    socket.connect()
                }
            } catch (e: Exception) {
                Log.e("SOCKET", "SOCKET" + e.localizedMessage)
                Log.e("SOCKET", "SOCKET" + e.message)
            }
        }

        Log.e("LOCATIONNNN", "$lat     $lng")


    }


    //to get the connection failed
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d(TAG, "Failed to connect to Google API")
    }


    override fun onDestroy() {
        // Stops updates and closes the socket before the service goes away, so no callbacks reach
        // a destroyed service.
        release()
        super.onDestroy()
    }

    /** Stops the updates of the current client and closes it and the socket. */
    private fun release() {
        // The isInitialized checks let release() run on the first start, before any client or
        // socket exists.
        if (::mLocationClient.isInitialized) {
            // Updates can only be removed from a connected client; a client that never connected
            // never registered any.
            if (mLocationClient.isConnected) LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this)
            mLocationClient.disconnect()
        }
        if (::socket.isInitialized) socket.disconnect()
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

}
