/*
 * Runs the launch path once under Robolectric and prints what appears instead of asserting. Ports
 * come from the backend.port and socket.port properties, 8080 and 3011 by default. The splash runs
 * for two seconds, and then whichever activity it started is built and its views are printed.
 */
package com.app.ghazalsare3driver

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.app.ghazalsare3driver.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The host's part of the README's start command, not a test: starts the backend stand-in, points
 * the app at it, launches SplashActivity as the phone would and prints the screen it reaches and
 * what that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchExample {

    @Test
    fun launch() {
        val backend = Backend(System.out).start(Integer.getInteger("backend.port", 8080), Integer.getInteger("socket.port", 3011))
        System.setProperty("api.endpoint", "http://127.0.0.1:${backend.httpPort()}/api/")
        System.setProperty("socket.url", "http://127.0.0.1:${Integer.getInteger("socket.port", 3011)}")
        // phone resets process-wide state and gives the app a native library folder before any
        // activity is built.
        TestHost.phone()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        // The splash must have started an activity within the two idled seconds; otherwise next is
        // null and this throws.
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        ShadowLooper.idleMainLooper()
        println("screen: ${screen.javaClass.simpleName}")
        show(screen.window.decorView)
        backend.stop()
    }

    private fun show(view: View) {
        // Hidden subtrees are skipped. Fields print their hint and other text views their text,
        // with AppCompat or Material prefixes dropped, so AppCompatTextView prints as TextView.
        if (view.visibility != View.VISIBLE) return
        if (view is EditText) println("  field: ${view.hint}")
        else if (view is TextView && view.text.isNotEmpty()) println("  ${view.javaClass.simpleName.removePrefix("AppCompat").removePrefix("Material")}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
