/*
 * Walks the three password-reset screens one at a time, building each with the extras or stored
 * token it would receive from the screen before it. Step one sends the mobile and passes it on.
 * Step two exchanges the code for a jwt, which is stored as the auth token. The last screen sends
 * the new password with that token and returns to sign in. Each test gets a new MockWebServer in
 * setUp, and every reply is enqueued before the click that triggers its request.
 */
package com.app.ghazalsare3driver.ui.auth.forgetPassword

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.preferences.SharedPrefManager
import com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepOne.ForgetPasswordStepOneActivity
import com.app.ghazalsare3driver.ui.auth.forgetPassword.ForgetPasswordStepTwo.ForgetPasswordStepTwoActivity
import com.app.ghazalsare3driver.ui.auth.forgetPassword.SetNewPassword.SetNewPasswordActivity
import com.app.ghazalsare3driver.ui.auth.signIn.SignInActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = TestHost.backend()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theMobileAsksForAResetCode() {
        // Only the next screen and the sent request are checked; the reset_code in this reply is
        // never asserted.
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"reset_code":"4321"}}"""))
        val screen = Robolectric.buildActivity(ForgetPasswordStepOneActivity::class.java).setup().get()
        // An empty mobile is rejected locally, so this click leaves the queued reply for the
        // second one.
        screen.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(screen.getString(R.string.fill_empty), screen.findViewById<EditText>(R.id.etMobile).error)
        screen.findViewById<EditText>(R.id.etMobile).setText("0500")
        screen.findViewById<View>(R.id.btnNext).performClick()

        TestHost.waitUntil { TestHost.started(screen) != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ForgetPasswordStepTwoActivity::class.java.name, next.component!!.className)
        // The typed mobile is passed to step two as the mobile extra.
        assertEquals("0500", next.getStringExtra("mobile"))
        // path includes the query string, so this one check covers both the endpoint and the
        // mobile parameter.
        assertEquals("/api/auth/ask/reset?mobile=0500", TestHost.take(server).path)
    }

    @Test
    fun theResetCodeGivesATokenForTheNewPassword() {
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"id":1,"active":"active","jwt":"reset"}}"""))
        // The mobile and restCode extras are set by hand in place of the intent step one would
        // send.
        val intent = Intent(TestHost.context, ForgetPasswordStepTwoActivity::class.java).putExtra("mobile", "0500").putExtra("restCode", "4321")
        val screen = Robolectric.buildActivity(ForgetPasswordStepTwoActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.et_ActivationCode).setText("4321")
        screen.findViewById<View>(R.id.btnNext).performClick()

        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(SetNewPasswordActivity::class.java.name, TestHost.started(screen))
        // The jwt reset is stored with a Bearer prefix; the last screen sends that token back.
        assertEquals("Bearer reset", SharedPrefManager(TestHost.context).getAuthToken())
        val url = TestHost.take(server).requestUrl!!
        // The code is verified with type reset and code 4321.
        assertEquals("reset", url.queryParameter("type"))
        assertEquals("4321", url.queryParameter("code"))
    }

    @Test
    fun theNewPasswordIsCheckedSentAndLeadsToSignIn() {
        // Builds the screen directly, so the token step two would have stored is written first.
        SharedPrefManager(TestHost.context).setAuthToken("Bearer reset")
        val screen = Robolectric.buildActivity(SetNewPasswordActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etNewPassword).setText("abcdef")
        // abcdef and abcdeg differ only in the last letter, so the mismatch error must appear and
        // nothing is sent.
        screen.findViewById<EditText>(R.id.etConfirmNewPassword).setText("abcdeg")
        screen.findViewById<View>(R.id.btnSend).performClick()
        assertEquals(screen.getString(R.string.passwords_not_match), screen.findViewById<EditText>(R.id.etConfirmNewPassword).error)
        assertEquals(0, server.requestCount)

        server.enqueue(TestHost.ok("""{"message":"ok","data":{"id":1,"active":"active","jwt":"after"}}"""))
        screen.findViewById<EditText>(R.id.etConfirmNewPassword).setText("abcdef")
        screen.findViewById<View>(R.id.btnSend).performClick()

        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(SignInActivity::class.java.name, TestHost.started(screen))
        val request = TestHost.take(server)
        // The request goes to do_reset with the password as the form body and the stored token as
        // the Authorization header.
        assertEquals("/api/auth/do_reset", request.path)
        assertEquals("password=abcdef", request.body.readUtf8())
        assertEquals("Bearer reset", request.getHeader("Authorization"))
        // The reset does not sign the user in: login status stays false and a success message is
        // shown.
        assertFalse(SharedPrefManager(TestHost.context).getLoginStatus())
        assertTrue(TestHost.shows(screen, screen.getString(R.string.password_rest_successfully)))
    }
}
