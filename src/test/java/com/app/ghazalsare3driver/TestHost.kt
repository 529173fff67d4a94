package com.app.ghazalsare3driver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.app.ghazalsare3driver.models.UserResponse.UserModel
import com.app.ghazalsare3driver.preferences.SharedPrefManager
import com.app.ghazalsare3driver.ui.views.ListDialog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files
import java.util.Locale
import java.util.concurrent.TimeUnit

/** What the phone and the backend do around the app in the tests. */
object TestHost {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** A phone always has a native library folder, which Fresco needs. */
    fun phone() {
        freshProcess()
        RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir = Files.createTempDirectory("lib").toString()
    }

    /**
     * The default locale and library singletons outlive a test here, unlike on a phone where each run
     * is a new process; and
     * Retrofit hands its answers to the main thread only where the VM says it is Android's.
     */
    fun freshProcess() {
        Locale.setDefault(Locale.US)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform")
        System.setProperty("java.vm.name", vm)
    }

    /** A MockWebServer that the app's base URL setting points at. */
    fun backend(): MockWebServer {
        val server = MockWebServer()
        server.start()
        System.setProperty("api.endpoint", server.url("/api/").toString())
        System.setProperty("socket.url", "http://127.0.0.1:9")
        freshProcess()
        return server
    }

    fun ok(json: String): MockResponse = MockResponse().setBody(json)

    fun error(code: Int, message: String): MockResponse = MockResponse().setResponseCode(code).setBody("""{"message":"$message"}""")

    fun take(server: MockWebServer): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!

    /** A driver who signed in: the stored login, token and user, and the last known position. */
    fun signedIn(active: String = "active", orderStatus: String? = null): SharedPrefManager {
        val prefs = SharedPrefManager(context)
        prefs.setLoginStatus(true)
        prefs.setAuthToken("Bearer jwt-7")
        prefs.setUserData(UserModel(id = 7, type = "driver", full_name = "Sami", active = active))
        prefs.StoreString("lat", "24.7")
        prefs.StoreString("lng", "46.6")
        if (orderStatus != null) prefs.StoreString("orderStatus", orderStatus)
        return prefs
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in time")
    }

    /** Whether a view of the screen, a snackbar among them, shows the text. */
    fun shows(activity: Activity, text: String): Boolean = find(activity.window.decorView) { it is TextView && it.text.toString() == text }

    private fun find(view: View, match: (View) -> Boolean): Boolean =
        match(view) || (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it), match) })

    /** Waits for the list dialog and taps its row. */
    fun chooseInList(position: Int) {
        waitUntil { (ShadowDialog.getLatestDialog() as? ListDialog)?.isShowing == true }
        fun list(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        shadowOf(list(ShadowDialog.getLatestDialog().window!!.decorView)!!).performItemClick(position)
    }

    fun picture(name: String = "picked"): File = Files.createTempFile(name, ".jpg").toFile().apply { writeBytes(ByteArray(64) { it.toByte() }) }

    /** The user picks the file in the system's image picker that the screen opened. */
    fun pick(screen: Activity, file: File = picture()): File {
        val request = shadowOf(screen).nextStartedActivityForResult
        if (request.intent.action != Intent.ACTION_GET_CONTENT) throw AssertionError("no image picker: ${request.intent}")
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.error(id: Int) = findViewById<TextView>(id).error?.toString()

    fun started(activity: Activity): String? = shadowOf(activity).peekNextStartedActivity()?.component?.className

    fun order(id: Int = 55, status: String = "client_new_order_pending") = """{"message":"ok","data":${orderModel(id, status)}}"""

    fun orderModel(id: Int = 55, status: String = "client_new_order_pending") = """{"id":$id,
        "client_name":"Huda","client_image":"","status":"$status","type":"trip","price":0.0,
        "start_location_address":"King Fahd Road","start_location_lat":"24.71","start_location_lng":"46.67",
        "arrive_location_address":"Olaya Street","arrive_location_lat":"24.69","arrive_location_lng":"46.68",
        "driver_image":"","date":"2026-12-17","time":"10:30"}"""
}
