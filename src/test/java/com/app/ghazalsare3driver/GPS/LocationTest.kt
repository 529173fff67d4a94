/*
 * Robolectric tests of the location flow against a local backend. Before each test the backend
 * starts on a free socket port and an OS-chosen HTTP port, and system properties point the app at
 * it; it is stopped after the test. The tests check three things. A GPS fix is stored in
 * preferences and emitted on "event_driver_1". A second start command replaces the service's
 * socket, and a destroyed service emits nothing more. An "update_location" event received by the
 * main screen stores the position.
 */
package com.app.ghazalsare3driver.GPS

import android.Manifest
import android.app.Service
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import backend.Backend
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.models.UserResponse.UserModel
import com.app.ghazalsare3driver.ui.main.MainActivity
import io.socket.client.IO
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.PrintStream
import java.io.OutputStream
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** The driver's position: GPS fixes go out over the socket, the socket's events move the car. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // Binding port 0 lets the OS choose a free port; closing the probe at once frees it for
        // the backend's socket server.
        val socketPort = ServerSocket(0).use { it.localPort }
        // HTTP port 0 lets the server pick its own port, and logging goes to a null stream.
        backend = Backend(PrintStream(OutputStream.nullOutputStream())).start(0, socketPort)
        // Set before any screen or service is built, so that they connect to this backend.
        System.setProperty("api.endpoint", "http://127.0.0.1:${backend.httpPort()}/api/")
        System.setProperty("socket.url", "http://127.0.0.1:$socketPort")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun aFixIsStoredAndSentOverTheSocketWhenSignedIn() {
        // Fine location is granted so that the service can receive GPS fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val prefs = TestHost.signedIn()
        // User id 1 matches the "event_driver_1" channel the listener subscribes to below.
        prefs.setUserData(UserModel(id = 1, active = "active"))
        prefs.setFirstTime(true)
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
        val service = Robolectric.buildService(LocationMonitoringService::class.java).create().startCommand(0, 1).get()
        val listener = IO.socket(System.getProperty("socket.url")).connect()
        var heard: JSONObject? = null
        listener.on("event_driver_1") { heard = it[0] as JSONObject }
        // Both ends must be connected before the fix, or the emit could be missed.
        TestHost.waitUntil { service.socket.connected() && listener.connected() }

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.5; longitude = 39.2; time = System.currentTimeMillis() }
        // The shadow LocationManager delivers the fix to the listeners the service registered.
        shadowOf(TestHost.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)

        // The stored value is compared as text, so 21.5 must be written as "21.5".
        TestHost.waitUntil { prefs.GetString("lat") == "21.5" }
        TestHost.waitUntil { heard != null }
        // A delta of 0.0 means the values must arrive exactly as sent.
        assertEquals(21.5, heard!!.getDouble("lat"), 0.0)
        assertEquals(39.2, heard!!.getDouble("lng"), 0.0)
        listener.disconnect()
    }

    @Test
    fun aRestartReplacesTheSocketAndAStoppedServiceSendsNoMore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TestHost.signedIn().setUserData(UserModel(id = 1, active = "active"))
        val controller = Robolectric.buildService(LocationMonitoringService::class.java).create()
        (controller.get() as Service).onStartCommand(null, 0, 1)
        val first = controller.get().socket
        TestHost.waitUntil { first.connected() }
        // The second start, id 2, must replace the socket; the old one is asserted disconnected
        // below.
        controller.startCommand(0, 2)
        val listener = IO.socket(System.getProperty("socket.url")).connect()
        var heard = 0
        listener.on("event_driver_1") { heard++ }
        TestHost.waitUntil { controller.get().socket.connected() && listener.connected() }
        assertFalse(first.connected())
        val gps = shadowOf(TestHost.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        fun fix(lat: Double) = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 39.2; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        gps.simulateLocation(fix(21.5))
        TestHost.waitUntil { heard == 1 }
        // destroy runs onDestroy, and idling six seconds lets any delayed main-looper work run
        // before the next fix.
        controller.destroy()
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        gps.simulateLocation(fix(21.6))
        // Waits a full second of real time, because the condition only becomes true at the end. A
        // late emit would raise heard above 1.
        val end = System.currentTimeMillis() + 1000
        TestHost.waitUntil { System.currentTimeMillis() > end }
        assertEquals(1, heard)
        listener.disconnect()
    }

    @Test
    fun aSocketEventMovesTheCarAndStoresThePosition() {
        val prefs = TestHost.signedIn()
        prefs.setUserData(UserModel(id = 1, active = "active"))
        // setup creates, starts and resumes MainActivity, which opens its own socket.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.waitUntil { main.socket.connected() }

        val other = IO.socket(System.getProperty("socket.url")).connect()
        TestHost.waitUntil { other.connected() }
        // One string "id,lat,lng": driver 1 at 25.5, 47.25.
        other.emit("update_location", "1,25.5,47.25")

        TestHost.waitUntil { prefs.GetString("lat") == "25.5" }
        // lng is kept exactly as the text sent, "47.25".
        assertEquals("47.25", prefs.GetString("lng"))
        other.disconnect()
    }
}
