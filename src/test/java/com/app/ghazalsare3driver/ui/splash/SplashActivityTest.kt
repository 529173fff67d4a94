package com.app.ghazalsare3driver.ui.splash

import com.app.ghazalsare3driver.ui.auth.signTypes.SignTypesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun freshInstallOpensSignTypesWhenTheFadeEnds() {
        RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir =
            Files.createTempDirectory("lib").toString()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(SignTypesActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
