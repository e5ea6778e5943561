package cn.fendemex.app.devicelog

import android.os.Looper
import cn.fendemex.app.MainActivity
import cn.fendemex.app.startManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubs.backend.Backend

/** A crash on any thread is recorded by the app's crash handler and handed on to the handler that was there before. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {

    /** MainActivity started with a recording handler in place before it; [check] gets what is handed on to that handler. */
    private fun withMainActivity(check: (handedOn: List<Throwable>) -> Unit) {
        Backend.start()
        startManifestProviders()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val handedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn += e }
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            check(handedOn)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun aCrashIsLoggedAndHandedOnToThePreviousHandler() = withMainActivity { handedOn ->
        Thread { throw IllegalArgumentException("boom in a worker") }.apply { start(); join() }

        assertEquals("boom in a worker", handedOn.single().message)
        assertTrue(ShadowLog.getLogsForTag("GlobalCrashHandler").any { "boom in a worker" in it.msg })
    }

    @Test
    fun anActivityThatSkippedSuperOnCreateCrashesOnTheMainThreadInsteadOfFreezing() = withMainActivity { handedOn ->
        // Thrown where the main thread launches an activity: its looper has stopped
        val crash = IllegalStateException("Activity did not call through to super.onCreate()")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, crash)

        assertSame(crash, handedOn.single())
    }
}
