package cn.fendemex.app

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    init {
        startManifestProviders()
        forgetSavedPreferences()
    }

    @Test
    fun startsAndShowsItsFirstScreen() {
        // The splash's animations never end; the test moves the clock itself, past the splash
        compose.mainClock.autoAdvance = false
        // The login home shows once the one-key login check (off the main thread) has answered
        val entry = Localization.translate("login.login_password_entry")
        for (i in 0 until 200) {
            if (compose.onAllNodesWithText(entry, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) break
            compose.mainClock.advanceTimeBy(50); ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        compose.onNodeWithText(entry, useUnmergedTree = true).assertExists()
        // onCreate put the crash handler in front of the one that was there before
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is GlobalCrashHandler)
    }

    @Test
    fun deniedPermissionToastIsTranslatedAndTheCallbackStillRuns() {
        compose.mainClock.autoAdvance = false
        val activity = compose.activity
        var ran = 0
        compose.runOnUiThread { activity.requestPermissionsThen(listOf(Manifest.permission.CAMERA)) { ran++ } }
        val request = shadowOf(activity).lastRequestedPermission
        compose.runOnUiThread {
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        compose.waitForIdle()
        assertEquals(1, ran)
        assertEquals("No permission for 相机; you can only watch", ShadowToast.getTextOfLatestToast())

        // The same lookup in another language, and a key no file holds falls back to itself
        Localization.languageCode = "zh"
        Localization.translations = null
        assertEquals("未授予相机权限，你只能观看", Localization.format("common.rtc_permission_denied_watch_only", "相机"))
        assertEquals("common.no_such_key", Localization.translate("common.no_such_key"))
        Localization.languageCode = Localization.detectLanguage()
        Localization.translations = null
    }
}
