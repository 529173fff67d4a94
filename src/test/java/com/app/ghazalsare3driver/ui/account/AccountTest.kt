/*
 * Robolectric tests of the account screens against a MockWebServer, which answers requests with
 * its queued responses in order. Each test starts the server, stores a signed-in driver with a
 * full profile and shuts the server down afterwards. The tests cover the bank list and transfer
 * form, the about and policy texts, profile updates with changed fields or a new photo, the
 * language switch, the password change and logout. They check the requests sent, the stored data
 * and the next screen started.
 */
package com.app.ghazalsare3driver.ui.account

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.TestHost.click
import com.app.ghazalsare3driver.TestHost.error
import com.app.ghazalsare3driver.TestHost.type
import com.app.ghazalsare3driver.models.UserResponse.UserModel
import com.app.ghazalsare3driver.preferences.LanguagePrefManager
import com.app.ghazalsare3driver.preferences.SharedPrefManager
import com.app.ghazalsare3driver.ui.banks.BankAccountsActivity
import com.app.ghazalsare3driver.ui.banks.BanksAdapter
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.ui.policy.about.AboutActivity
import com.app.ghazalsare3driver.ui.policy.policy.PolicyActivity
import com.app.ghazalsare3driver.ui.splash.SplashActivity
import com.app.ghazalsare3driver.ui.update.changePassword.ChangePasswordActivity
import com.app.ghazalsare3driver.ui.update.update.UpdateActivity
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
import org.robolectric.shadows.ShadowToast

/** The driver's own screens: bank transfer, texts, profile, language, password, logout. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private lateinit var server: MockWebServer
    private lateinit var prefs: SharedPrefManager

    @Before
    fun setUp() {
        server = TestHost.backend()
        prefs = TestHost.signedIn()
        // Replaces the user from signedIn with a full profile that UpdateActivity prefills, for
        // example mobile "0500".
        prefs.setUserData(UserModel(id = 7, full_name = "Sami", mobile = "0500", email = "s@example.com", city_name = "Riyadh", active = "active"))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theBankListShowsAndATransferIsCheckedThenSent() {
        // One queued answer with a single bank, which the screen requests on start.
        server.enqueue(TestHost.ok("""{"message":"ok","data":[{"id":1,"bank_name":"National Bank","benif_name":"Co","account_number":"123","ipan_number":"SA1"}]}"""))
        val screen = Robolectric.buildActivity(BankAccountsActivity::class.java).setup().get()
        TestHost.waitUntil { screen.findViewById<RecyclerView>(R.id.rvBanks).adapter is BanksAdapter }
        // An explicit measure and layout make the RecyclerView bind its rows so their text can be
        // found.
        screen.findViewById<RecyclerView>(R.id.rvBanks).apply { measure(0, 0); layout(0, 0, 320, 800) }
        assertTrue(TestHost.shows(screen, "National Bank"))
        // Consumes the list request so the later take returns the transfer.
        TestHost.take(server)

        val required = screen.getString(R.string.fill_empty)
        // Each tap with a gap marks the next empty field with the fill_empty error: picture, bank
        // name, account number, then amount.
        screen.click(R.id.btnPayBill)
        assertEquals(required, screen.error(R.id.etTransferPicture))
        screen.click(R.id.etTransferPicture)
        TestHost.pick(screen)
        screen.click(R.id.btnPayBill)
        assertEquals(required, screen.error(R.id.etBankName))
        screen.type(R.id.etBankName, "Rajhi")
        screen.type(R.id.etTransferHolderName, "Sami")
        screen.click(R.id.btnPayBill)
        assertEquals(required, screen.error(R.id.etTransferAccountNumber))
        screen.type(R.id.etTransferAccountNumber, "555")
        screen.click(R.id.btnPayBill)
        assertEquals(required, screen.error(R.id.etTransferAmount))
        // Still only the bank-list request: failed checks send nothing.
        assertEquals(1, server.requestCount)

        server.enqueue(TestHost.ok("""{"message":"The transfer was received"}"""))
        screen.type(R.id.etTransferAmount, "150")
        screen.click(R.id.btnPayBill)

        // On success the screen opens MainActivity and toasts the server's message.
        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(MainActivity::class.java.name, TestHost.started(screen))
        assertEquals("The transfer was received", ShadowToast.getTextOfLatestToast())
        val request = TestHost.take(server)
        assertEquals("/api/driver/bank/pay", request.requestUrl!!.encodedPath())
        // The amount "150" goes as a query parameter written as "150.0", and the picture as a
        // multipart part named image.
        assertEquals("150.0", request.requestUrl!!.queryParameter("price"))
        assertTrue(request.body.readUtf8().contains("name=\"image\""))
    }

    @Test
    fun aboutAndPolicyShowTheirTexts() {
        server.enqueue(TestHost.ok("""{"message":"ok","data":"About us"}"""))
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        TestHost.waitUntil { TestHost.shows(about, "About us") }
        assertEquals("/api/about", TestHost.take(server).path)

        server.enqueue(TestHost.ok("""{"message":"ok","data":"Our policy"}"""))
        val policy = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        TestHost.waitUntil { TestHost.shows(policy, "Our policy") }
        assertEquals("/api/policy", TestHost.take(server).path)
    }

    @Test
    fun theProfileSendsOnlyTheChangedFields() {
        val screen = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
        assertEquals("0500", screen.findViewById<EditText>(R.id.etMobile).text.toString())
        // Only the third entry lists cities; choosing row 1 picks id 32, the value expected as
        // city_id.
        server.enqueue(TestHost.ok("""{"message":"ok","data":[{"id":1,"cities":[]},{"id":2,"cities":[]},{"id":3,"cities":[{"id":31,"name":"Riyadh"},{"id":32,"name":"Jeddah"}]}]}"""))
        screen.click(R.id.etCity)
        TestHost.chooseInList(1)
        // Consumes the city request so the next take is the update.
        TestHost.take(server)
        screen.type(R.id.etName, "Sami Ali")
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"id":7,"full_name":"Sami Ali","active":"active","jwt":"upd"}}"""))

        screen.click(R.id.btnUpdate)

        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(MainActivity::class.java.name, TestHost.started(screen))
        // Only the edited name and the chosen city are sent, and the space is encoded as %20;
        // unchanged mobile and email stay out.
        assertEquals("/api/client/auth/update?full_name=Sami%20Ali&city_id=32", TestHost.take(server).path)
        assertEquals("Sami Ali", prefs.getUserData().full_name)
        // The jwt from the answer is stored with a "Bearer " prefix.
        assertEquals("Bearer upd", prefs.getAuthToken())
    }

    @Test
    fun aNewPhotoGoesWithTheProfile() {
        val screen = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
        screen.click(R.id.addImageLayout)
        TestHost.pick(screen)
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"id":7,"image":"pictures/7","active":"active","jwt":"upd"}}"""))

        screen.click(R.id.btnUpdate)

        TestHost.waitUntil { TestHost.started(screen) != null }
        val request = TestHost.take(server)
        // With no name change full_name is absent, and the photo alone makes the request
        // multipart.
        assertNull(request.requestUrl!!.queryParameter("full_name"))
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/"))
        assertTrue(request.body.readUtf8().contains("name=\"image\""))
    }

    @Test
    fun switchingTheLanguageRestartsAtTheSplash() {
        LanguagePrefManager(TestHost.context).setAppLanguage("en")
        val screen = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()

        // Checking the radio button alone, with no button tap, saves "ar" and opens the splash.
        screen.findViewById<RadioButton>(R.id.rbArabic).isChecked = true

        assertEquals("ar", LanguagePrefManager(TestHost.context).getAppLanguage())
        assertEquals(SplashActivity::class.java.name, TestHost.started(screen))
        // A screen built after the switch gets the Arabic title, because ParentActivity applies
        // the stored language in onCreate.
        val arabic = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("عن التطبيق", arabic.supportActionBar!!.title)
    }

    @Test
    fun thePasswordChangeChecksTheNewOneAndSendsBoth() {
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        screen.type(R.id.etOldPassword, "123456")
        screen.type(R.id.etNewPassword, "12345")
        // Here five characters are refused as weak with no request sent; six characters pass.
        screen.click(R.id.btnChange)
        assertEquals(screen.getString(R.string.weak_password), screen.error(R.id.etNewPassword))
        assertEquals(0, server.requestCount)

        server.enqueue(TestHost.ok("""{"message":"The password was changed"}"""))
        screen.type(R.id.etNewPassword, "654321")
        screen.click(R.id.btnChange)

        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(MainActivity::class.java.name, TestHost.started(screen))
        val request = TestHost.take(server)
        assertEquals("/api/auth/password_change", request.path)
        // Both passwords go form-encoded in the body, the old one first.
        assertEquals("old_password=123456&new_password=654321", request.body.readUtf8())
    }

    @Test
    fun logoutClearsTheStoredDataAndReturnsToTheSplash() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Nothing is queued and nothing is awaited, so the stored login must be cleared as part of
        // the click itself.
        main.findViewById<View>(R.id.tvLogOut).performClick()

        assertFalse(prefs.getLoginStatus())
        assertNull(prefs.getAuthToken())
        assertEquals(SplashActivity::class.java.name, TestHost.started(main))
    }
}
