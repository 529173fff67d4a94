/*
 * Checks where SplashActivity sends the user once its delayed start fires. A fresh install goes to
 * the sign-in choices, and an active driver goes to the screen of the stored order stage. An
 * unknown stage resets and opens the main screen, and an account not yet active goes to an
 * activation step. route builds a new splash on each call, runs the main looper 2 seconds ahead
 * and returns the intent it started.
 */
package com.app.ghazalsare3driver.ui.splash

import android.content.Intent
import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.preferences.SharedPrefManager
import com.app.ghazalsare3driver.ui.auth.redirect.RedirectActivity
import com.app.ghazalsare3driver.ui.auth.signTypes.SignTypesActivity
import com.app.ghazalsare3driver.ui.auth.signUp.resendCode.ResendCodeActivity
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip.AcceptedTripActivity
import com.app.ghazalsare3driver.ui.orderCycle.runningTrip.RunningTripActivity
import com.app.ghazalsare3driver.ui.orderCycle.tripCost.TripCostActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        TestHost.phone()
    }

    /** The screen that the splash opens once its fade ends. */
    private fun route(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the looper's clock by 2 seconds and runs the tasks due by then. A start posted
        // later would leave no intent, and the !! below would fail.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun freshInstallOpensSignTypesWhenTheFadeEnds() {
        assertEquals(SignTypesActivity::class.java.name, route().component!!.className)
    }

    @Test
    fun anActiveDriverReopensTheScreenOfTheStoredStage() {
        val prefs = TestHost.signedIn()
        val stages = mapOf(
            Constant.OrderStatus.NO_ORDERS to MainActivity::class.java,
            Constant.OrderStatus.ACCEPTED_TRIP to AcceptedTripActivity::class.java,
            Constant.OrderStatus.TRIP_STARTED to RunningTripActivity::class.java,
            Constant.OrderStatus.ORDER_COST to TripCostActivity::class.java
        )
        // price is stored once for every stage, but only the ORDER_COST route is checked for
        // passing it on as the price extra.
        prefs.StoreString("price", "31.5")
        for ((stage, screen) in stages) {
            prefs.StoreString("orderStatus", stage)
            val next = route()
            // The stage is the failure message, so a failure names the stage that routed wrongly.
            assertEquals(stage, screen.name, next.component!!.className)
            if (screen == TripCostActivity::class.java) assertEquals("31.5", next.getStringExtra("price"))
        }
    }

    @Test
    fun anUnknownStageIsResetAndOpensTheMainScreen() {
        val prefs = TestHost.signedIn(orderStatus = "something else")

        assertEquals(MainActivity::class.java.name, route().component!!.className)
        // Read through a new SharedPrefManager, so the reset must be in the stored preferences.
        assertEquals(Constant.OrderStatus.NO_ORDERS, SharedPrefManager(TestHost.context).GetString("orderStatus"))
    }

    @Test
    fun anAccountNotYetActiveIsSentToItsStep() {
        TestHost.signedIn(active = "active_mobile")
        val resend = route()
        assertEquals(ResendCodeActivity::class.java.name, resend.component!!.className)
        assertEquals("active", resend.getStringExtra("type"))

        // signedIn runs again to overwrite the account state before the second route.
        TestHost.signedIn(active = "deactive")
        assertEquals(RedirectActivity::class.java.name, route().component!!.className)
    }
}
