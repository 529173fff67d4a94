/*
 * Runs the main screen in Robolectric for a signed-in driver against TestHost's mock backend and
 * checks three things in order. Creating the screen must start LocationMonitoringService. Its map
 * camera must settle on 24.7, 46.6 at zoom 10. The drawer, opened through ivMenu, must show the
 * expected text and start one activity per entry.
 */
package com.app.ghazalsare3driver.ui.main

import android.view.View
import com.app.carzrozaclient.ui.logs.LogsActivity
import com.app.ghazalsare3driver.GPS.LocationMonitoringService
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.ui.banks.BankAccountsActivity
import com.app.ghazalsare3driver.ui.policy.about.AboutActivity
import com.app.ghazalsare3driver.ui.policy.policy.PolicyActivity
import com.app.ghazalsare3driver.ui.update.update.UpdateActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theMainScreenCentresOnTheDriverAndItsDrawerOpensEachScreen() {
        val server = TestHost.backend()
        TestHost.signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nextStartedService removes and returns the earliest service started, so this fails if
        // another service was started first.
        assertEquals(LocationMonitoringService::class.java.name, shadowOf(main.application).nextStartedService.component!!.className)
        var camera: CameraPosition? = null
        (main.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { camera = it.cameraPosition }
        TestHost.waitUntil { camera != null }
        assertEquals(LatLng(24.7, 46.6), camera!!.target)
        assertEquals(10f, camera!!.zoom)

        main.findViewById<View>(R.id.ivMenu).performClick()
        assertTrue(TestHost.shows(main, "Sami"))
        val items = mapOf(
            R.id.tvLogs to LogsActivity::class.java,
            R.id.tvSettings to UpdateActivity::class.java,
            R.id.tvBankAccounts to BankAccountsActivity::class.java,
            R.id.tvAbout to AboutActivity::class.java,
            R.id.tvPrivacyPolicy to PolicyActivity::class.java
        )
        for ((item, screen) in items) {
            main.findViewById<View>(item).performClick()
            // nextStartedActivity also removes the intent it returns, so each entry is checked
            // against its own click only.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        server.shutdown()
    }
}
