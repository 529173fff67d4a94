/*
 * Checks the driver sign-up chain one screen at a time: mobile check, code verification, resend,
 * three form steps and the final upload. Each screen is built directly with the extras the screen
 * before it would pass. The form steps pass a SignUpModel forward as the serializable extra
 * signUpModel, so the tests read it back from the started intent to see what each step filled in.
 * Validation is checked click by click, and each error is cleared before the next field is tested.
 * The type, click and error extensions from TestHost shorten the view lookups, and replies are
 * enqueued before the click that triggers them.
 */
package com.app.ghazalsare3driver.ui.auth.signUp

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.TestHost.click
import com.app.ghazalsare3driver.TestHost.error
import com.app.ghazalsare3driver.TestHost.type
import com.app.ghazalsare3driver.models.UserResponse.SignUpModel
import com.app.ghazalsare3driver.preferences.SharedPrefManager
import com.app.ghazalsare3driver.ui.auth.signUp.checkMobile.CheckMobileActivity
import com.app.ghazalsare3driver.ui.auth.signUp.finishSignUp.FinishSignUpActivity
import com.app.ghazalsare3driver.ui.auth.signUp.resendCode.ResendCodeActivity
import com.app.ghazalsare3driver.ui.auth.signUp.signUpStepOne.SignUpStepOneActivity
import com.app.ghazalsare3driver.ui.auth.signUp.signUpStepThree.SignUpStepThreeActivity
import com.app.ghazalsare3driver.ui.auth.signUp.signUpStepTwo.SignUpStepTwoActivity
import com.app.ghazalsare3driver.ui.auth.signUp.verificationCode.VerificationCodeActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignUpTest {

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
    fun checkMobileOpensVerificationWithTheAccountState() {
        // The active value from the reply is passed on unchanged as the active extra, next to the
        // mobile.
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"active":"active_mobile","mobile":"0511"}}"""))
        val screen = Robolectric.buildActivity(CheckMobileActivity::class.java).setup().get()
        screen.type(R.id.etMobile, "0511")
        screen.click(R.id.btnCheckMobile)

        TestHost.waitUntil { TestHost.started(screen) != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(VerificationCodeActivity::class.java.name, next.component!!.className)
        assertEquals("0511", next.getStringExtra("mobile"))
        assertEquals("active_mobile", next.getStringExtra("active"))
        val url = TestHost.take(server).requestUrl!!
        assertEquals("/api/auth/register/mobile", url.encodedPath())
        // Registration is requested with type driver in the query.
        assertEquals("driver", url.queryParameter("type"))
    }

    @Test
    fun theCodeActivatesTheAccountAndOpensStepOne() {
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"id":4,"active":"active","jwt":"new"}}"""))
        // The mobile and active extras are those the check-mobile screen would pass.
        val intent = Intent(TestHost.context, VerificationCodeActivity::class.java).putExtra("mobile", "0511").putExtra("active", "active_mobile")
        val screen = Robolectric.buildActivity(VerificationCodeActivity::class.java, intent).setup().get()
        // The mobile received as an extra is shown on the screen.
        assertTrue(TestHost.shows(screen, "0511"))
        screen.click(R.id.btnSend)
        // An empty code is flagged before any request is made.
        assertEquals(screen.getString(R.string.fill_empty), screen.error(R.id.etActivationCode))
        screen.type(R.id.etActivationCode, "1234")
        screen.click(R.id.btnSend)

        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(SignUpStepOneActivity::class.java.name, TestHost.started(screen))
        // The jwt new is stored as Bearer new.
        assertEquals("Bearer new", SharedPrefManager(TestHost.context).getAuthToken())
        val url = TestHost.take(server).requestUrl!!
        assertEquals("1234", url.queryParameter("code"))
        // The active extra was active_mobile, but the request carries type active, so the screen
        // does not just copy that extra into the query.
        assertEquals("active", url.queryParameter("type"))
    }

    @Test
    fun resendingTheCodeReturnsToVerification() {
        // The reply has no data; only its success matters here.
        server.enqueue(TestHost.ok("""{"message":"sent"}"""))
        val intent = Intent(TestHost.context, ResendCodeActivity::class.java).putExtra("type", "active")
        val screen = Robolectric.buildActivity(ResendCodeActivity::class.java, intent).setup().get()
        screen.type(R.id.etMobile, "0511")
        screen.click(R.id.btnCheckMobile)

        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(VerificationCodeActivity::class.java.name, TestHost.started(screen))
        // The type extra active is sent back as the type parameter, after the typed mobile.
        assertEquals("/api/auth/resend/code?mobile=0511&type=active", TestHost.take(server).path)
    }

    @Test
    fun stepOneChecksPicturesThenFieldsAndCarriesThemOn() {
        val screen = Robolectric.buildActivity(SignUpStepOneActivity::class.java).setup().get()
        val missingPicture = screen.getString(R.string.please_add_image)
        // Pictures are checked before text fields, in a fixed order: profile photo, ID card
        // picture, then car number picture.
        screen.click(R.id.btnNext)
        assertEquals(missingPicture, screen.error(R.id.tvAddPhoto))

        // Each click on a picture field is followed by pick, which hands that field its file; the
        // profile file's path is later expected as model.image.
        val user = TestHost.picture("user")
        screen.click(R.id.addImageLayout)
        TestHost.pick(screen, user)
        screen.click(R.id.btnNext)
        assertEquals(missingPicture, screen.error(R.id.etIdCardPicture))
        screen.click(R.id.etIdCardPicture)
        TestHost.pick(screen, TestHost.picture("id"))
        screen.click(R.id.etCarNumberPicture)
        TestHost.pick(screen, TestHost.picture("car"))
        // A picked car picture is confirmed through the field's hint, set to
        // selected_successfully.
        assertEquals(screen.getString(R.string.selected_successfully), screen.findViewById<EditText>(R.id.etCarNumberPicture).hint)
        screen.click(R.id.btnNext)
        // The text fields are checked only once all three pictures are present, starting with the
        // name.
        assertEquals(screen.getString(R.string.please_enter_following_information), screen.error(R.id.etName))

        screen.type(R.id.etName, "Sami")
        screen.type(R.id.etCarNumber, "ABC 1")
        screen.type(R.id.etCarModel, "Camry")
        // Name, car number and model are filled, so the next missing field, car colour, is
        // flagged.
        screen.click(R.id.btnNext)
        assertEquals(screen.getString(R.string.please_enter_following_information), screen.error(R.id.etCarColor))
        screen.type(R.id.etCarColor, "White")
        screen.click(R.id.btnNext)

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SignUpStepTwoActivity::class.java.name, next.component!!.className)
        // Step two receives the picked path and the typed fields in the SignUpModel.
        val model = next.getSerializableExtra("signUpModel") as SignUpModel
        assertEquals(user.path, model.image)
        assertEquals("Camry", model.car_type)
    }

    @Test
    fun stepTwoChecksItsFieldsAndTakesTheCityOfTheThirdCountry() {
        val intent = Intent(TestHost.context, SignUpStepTwoActivity::class.java).putExtra("signUpModel", SignUpModel(full_name = "Sami"))
        val screen = Robolectric.buildActivity(SignUpStepTwoActivity::class.java, intent).setup().get()
        // Lets the setup posted to the main looper finish, including the spinner, before clicking.
        ShadowLooper.idleMainLooper()
        screen.click(R.id.btnNext)
        assertEquals(screen.getString(R.string.please_enter_following_information), screen.error(R.id.etEmail))
        screen.type(R.id.etEmail, "sami@example.com")
        screen.click(R.id.btnNext)
        // A missing gender is reported as a toast rather than as a field error; with the spinner
        // left at index 0 it counts as not chosen.
        assertEquals(screen.getString(R.string.please_select_gender), ShadowToast.getTextOfLatestToast())
        // Index 1 corresponds to male, as the later check on model.gender shows.
        screen.findViewById<Spinner>(R.id.spGender).setSelection(1, false)
        ShadowLooper.idleMainLooper()
        screen.click(R.id.btnNext)
        assertEquals(screen.getString(R.string.please_enter_following_information), screen.error(R.id.etCity))

        // The country list is fetched when etCity is clicked, so this reply is queued first. The
        // third country has Riyadh with id 31 and Jeddah with id 32. chooseInList(1) picks the
        // second city, which gives Jeddah and city_id 32.
        server.enqueue(TestHost.ok("""{"message":"ok","data":[{"id":1,"name":"A","cities":[{"id":11,"name":"Cairo"}]},
            {"id":2,"name":"B","cities":[{"id":21,"name":"Kuwait"}]},{"id":3,"name":"C","cities":[{"id":31,"name":"Riyadh"},{"id":32,"name":"Jeddah"}]}]}"""))
        screen.click(R.id.etCity)
        TestHost.chooseInList(1)
        assertEquals("Jeddah", screen.findViewById<EditText>(R.id.etCity).text.toString())

        // 12345 has five characters and is flagged weak, while 123456 with six passes on to the
        // confirmation check.
        screen.type(R.id.etPassword, "12345")
        screen.click(R.id.btnNext)
        assertEquals(screen.getString(R.string.weak_password), screen.error(R.id.etPassword))
        screen.type(R.id.etPassword, "123456")
        screen.type(R.id.etConfirmPassword, "123457")
        screen.click(R.id.btnNext)
        assertEquals(screen.getString(R.string.passwords_not_match), screen.error(R.id.etConfirmPassword))
        screen.type(R.id.etConfirmPassword, "123456")
        screen.click(R.id.btnNext)

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SignUpStepThreeActivity::class.java.name, next.component!!.className)
        val model = next.getSerializableExtra("signUpModel") as SignUpModel
        assertEquals(32, model.city_id)
        // full_name survives from the incoming model, so step two adds to it rather than replacing
        // it.
        assertEquals(screen.getString(R.string.male), model.gender)
        assertEquals("Sami", model.full_name)
    }

    @Test
    fun stepTwoKeepsTheGenderWhenTheScreenIsTurned() {
        val intent = Intent(TestHost.context, SignUpStepTwoActivity::class.java).putExtra("signUpModel", SignUpModel(full_name = "Sami"))
        val controller = Robolectric.buildActivity(SignUpStepTwoActivity::class.java, intent).setup()
        // Index 2 corresponds to female.
        controller.get().findViewById<Spinner>(R.id.spGender).setSelection(2, false)
        ShadowLooper.idleMainLooper()

        // recreate rebuilds the activity as on a rotation, and the new instance must still hold
        // female in its gender property.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(controller.get().getString(R.string.female), controller.get().gender)
    }

    @Test
    fun stepThreeSendsThePicturesAndOpensTheEnd() {
        // The token verification would have stored; the final upload sends it as Authorization.
        SharedPrefManager(TestHost.context).setAuthToken("Bearer new")
        // A complete model as the earlier steps would build it, with real picture files from
        // TestHost.picture.
        val model = SignUpModel(image = TestHost.picture("u").path, full_name = "Sami", identify_image = TestHost.picture("i").path, car_number = "ABC 1",
            car_image = TestHost.picture("c").path, car_type = "Camry", car_color = "White", email = "s@example.com", gender = "Male",
            city_id = 31, password = "123456")
        val intent = Intent(TestHost.context, SignUpStepThreeActivity::class.java).putExtra("signUpModel", model)
        val screen = Robolectric.buildActivity(SignUpStepThreeActivity::class.java, intent).setup().get()
        screen.click(R.id.btnSend)
        // No source has been chosen, so etHowYouKnow is flagged first.
        assertEquals(screen.getString(R.string.please_enter_following_information), screen.error(R.id.etHowYouKnow))

        // The source list is fetched when etHowYouKnow is clicked; choosing index 0, A partner,
        // reveals etPartnerCode.
        server.enqueue(TestHost.ok("""{"message":"ok","data":[{"id":1,"name":"A partner"},{"id":2,"name":"Social media"}]}"""))
        screen.click(R.id.etHowYouKnow)
        TestHost.chooseInList(0)
        // Removes the list request so the later take returns the upload request.
        TestHost.take(server)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.etPartnerCode).visibility)
        screen.click(R.id.btnSend)
        assertEquals(screen.getString(R.string.please_enter_following_information), screen.error(R.id.etPartnerCode))
        // The count is still 1: the missing partner code stopped the upload before any request.
        assertEquals(1, server.requestCount)

        screen.type(R.id.etPartnerCode, "P-7")
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"id":4,"type":"driver","active":"active","jwt":"done"}}"""))
        screen.click(R.id.btnSend)

        TestHost.waitUntil { TestHost.started(screen) != null }
        assertEquals(FinishSignUpActivity::class.java.name, TestHost.started(screen))
        val request = TestHost.take(server)
        assertEquals("/api/driver/auth/complete", request.requestUrl!!.encodedPath())
        assertEquals("Bearer new", request.getHeader("Authorization"))
        // The partner code goes in the query as reefer_code, and the password only in the
        // multipart body.
        assertEquals("P-7", request.requestUrl!!.queryParameter("reefer_code"))
        assertNull(request.requestUrl!!.queryParameter("password"))
        val body = request.body.readUtf8()
        // The regex allows part header lines between the password name and the blank line that
        // comes before the value 123456.
        assertTrue(Regex("name=\"password\"(\r\n[^\r\n]+)*\r\n\r\n123456\r\n").containsMatchIn(body))
        // Each of the three picture parts must appear in the body; the part name is used as the
        // failure message.
        for (part in listOf("image", "identify_image", "car_image")) assertTrue(part, body.contains("name=\"$part\""))
        val prefs = SharedPrefManager(TestHost.context)
        // The returned jwt done replaces the earlier token, and the user counts as signed in.
        assertEquals("Bearer done", prefs.getAuthToken())
        assertTrue(prefs.getLoginStatus())
    }
}
