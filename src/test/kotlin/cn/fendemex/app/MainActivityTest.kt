package cn.fendemex.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsAndShowsItsFirstScreen() {
        compose.onNodeWithText("Fendemex").assertExists()
        // onCreate put the crash handler in front of the one that was there before
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is GlobalCrashHandler)
    }
}
