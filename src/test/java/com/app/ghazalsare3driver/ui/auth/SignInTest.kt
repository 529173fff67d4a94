/*
 * Tests the sign-in flow under Robolectric against a MockWebServer, checking which screen each
 * outcome opens, what SharedPrefManager stores and what the request carried. Each test gets a new
 * server from TestHost.backend() in setUp, and tearDown shuts it down, so queued replies never
 * carry over between tests. The signIn helper builds SignInActivity, fills both fields and clicks.
 * Each test enqueues a canned reply before that click, polls TestHost until the screen reacts, and
 * then reads the recorded request.
 */
package com.app.ghazalsare3driver.ui.auth

import android.Manifest
import android.widget.Button
import android.widget.EditText
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.preferences.SharedPrefManager
import com.app.ghazalsare3driver.ui.auth.redirect.RedirectActivity
import com.app.ghazalsare3driver.ui.auth.signIn.SignInActivity
import com.app.ghazalsare3driver.ui.auth.signTypes.SignTypesActivity
import com.app.ghazalsare3driver.ui.auth.signUp.checkMobile.CheckMobileActivity
import com.app.ghazalsare3driver.ui.auth.signUp.finishSignUp.FinishSignUpActivity
import com.app.ghazalsare3driver.ui.auth.signUp.resendCode.ResendCodeActivity
import com.app.ghazalsare3driver.ui.main.MainActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = TestHost.backend()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Builds a successful sign-in body whose type and active values drive the routing checked
     * below; jwt abc later appears as the stored token Bearer abc, and id 3 as the stored user id.
     */
    private fun user(type: String, active: String) =
        """{"message":"ok","data":{"id":3,"type":"$type","full_name":"Sami","mobile":"0500","active":"$active","jwt":"abc"}}"""

    private fun signIn(mobile: String, password: String): SignInActivity {
        val screen = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // Runs work posted during setup so the screen is settled before the fields are filled and
        // the button is clicked.
        ShadowLooper.idleMainLooper()
        screen.findViewById<EditText>(R.id.etMobile).setText(mobile)
        screen.findViewById<EditText>(R.id.etPassword).setText(password)
        screen.findViewById<Button>(R.id.btnSignIn).performClick()
        // Returned so the caller can poll for the activity this click starts.
        return screen
    }

    @Test
    fun signTypesAsksForPermissionsAndOpensSignInOrSignUp() {
        val screen = Robolectric.buildActivity(SignTypesActivity::class.java).setup().get()
        // The permission request is read right after setup, so it has to be made while the screen
        // is created.
        val asked = shadowOf(screen).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertTrue(asked.contains(Manifest.permission.CAMERA))
        assertFalse(asked.contains(Manifest.permission.INTERNET))

        screen.findViewById<Button>(R.id.btnSignIn).performClick()
        // nextStartedActivity removes the intent it returns, so the second check sees only the
        // intent started by the sign-up click.
        assertEquals(SignInActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<Button>(R.id.btnSignUp).performClick()
        assertEquals(CheckMobileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun anActiveDriverIsStoredAndOpensTheMainScreen() {
        // The reply must be queued before the click that sends the request.
        server.enqueue(TestHost.ok(user("driver", "active")))
        val screen = signIn("0500", "secret")

        // The reply is handled asynchronously, so the test polls for a started activity instead of
        // asserting straight after the click.
        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(MainActivity::class.java.name, TestHost.started(screen))
        val prefs = SharedPrefManager(TestHost.context)
        assertTrue(prefs.getLoginStatus())
        assertEquals("Bearer abc", prefs.getAuthToken())
        assertEquals(3, prefs.getUserData().id)
        val request = TestHost.take(server)
        assertEquals("/api/auth/signin", request.requestUrl!!.encodedPath())
        // The password travels only in the form body, never in the query, while fcm_token goes in
        // the query and must not be empty.
        assertNull(request.requestUrl!!.queryParameter("password"))
        assertEquals("password=secret", request.body.readUtf8())
        assertTrue(request.requestUrl!!.queryParameter("fcm_token")!!.isNotEmpty())
    }

    @Test
    fun otherAccountsAreRoutedByType() {
        // Each signIn call builds a new screen and consumes the next queued reply, so the three
        // cases run one after another against one server.
        server.enqueue(TestHost.ok(user("client", "active")))
        val client = signIn("0500", "secret")
        // A client account is refused with a message and must start no activity.
        TestHost.waitUntil { TestHost.shows(client, client.getString(R.string.you_can_not_login_here)) }
        assertNull(TestHost.started(client))

        // A deactive driver is sent to RedirectActivity, and an active_mobile driver to
        // ResendCodeActivity.
        server.enqueue(TestHost.ok(user("driver", "deactive")))
        val deactive = signIn("0500", "secret")
        TestHost.waitUntil { TestHost.started(deactive) != null }
        assertEquals(RedirectActivity::class.java.name, TestHost.started(deactive))

        server.enqueue(TestHost.ok(user("driver", "active_mobile")))
        val notActivated = signIn("0500", "secret")
        TestHost.waitUntil { TestHost.started(notActivated) != null }
        assertEquals(ResendCodeActivity::class.java.name, TestHost.started(notActivated))
    }

    @Test
    fun emptyFieldsAreFlaggedInOrderAndSendNothing() {
        // Validation stops at the first empty field: with both fields empty only etMobile is
        // flagged, and etPassword is flagged only once a mobile is typed; neither click reaches
        // the server.
        val screen = signIn("", "")
        assertEquals(screen.getString(R.string.fill_empty), screen.findViewById<EditText>(R.id.etMobile).error)
        screen.findViewById<EditText>(R.id.etMobile).setText("0500")
        screen.findViewById<Button>(R.id.btnSignIn).performClick()
        assertEquals(screen.getString(R.string.fill_empty), screen.findViewById<EditText>(R.id.etPassword).error)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun theServersMessageIsShownForAWrongPasswordAndAPlainOneForAnErrorPage() {
        // A 422 carrying a message shows that message verbatim and leaves the login status false.
        server.enqueue(TestHost.error(422, "The mobile number or the password is wrong"))
        val screen = signIn("0500", "wrong")

        TestHost.waitUntil { TestHost.shows(screen, "The mobile number or the password is wrong") }
        assertFalse(SharedPrefManager(TestHost.context).getLoginStatus())

        // A 502 with an HTML body offers no message, so the generic something_went_wrong text is
        // expected; the fields still hold 0500 and wrong, so the click sends a second request.
        server.enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"))
        screen.findViewById<Button>(R.id.btnSignIn).performClick()
        TestHost.waitUntil { TestHost.shows(screen, screen.getString(R.string.something_went_wrong)) }
    }

    @Test
    fun finishAndRedirectLeadToSignIn() {
        // Both screens use the btnContinue id and lead to SignInActivity, so one loop checks them.
        for (screenClass in listOf(FinishSignUpActivity::class.java, RedirectActivity::class.java)) {
            val screen = Robolectric.buildActivity(screenClass).setup().get()
            screen.findViewById<Button>(R.id.btnContinue).performClick()
            assertEquals(SignInActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
    }
}
