package cn.fendemex.app.devicelog

import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import cn.fendemex.app.MainActivity
import cn.fendemex.app.ui.AppScreenTest
import cn.fendemex.device.reporter.NetworkChangeCallback
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.Seed

/**
 * Device log reporting starts after login and sends the device's info to the log host under the user's label;
 * the device monitor ends when the app is closed and runs again on the next start.
 */
@RunWith(RobolectricTestRunner::class)
class LogReportingTest : AppScreenTest() {

    @Test
    fun afterLoginTheDeviceInfoReachesTheLogHost() {
        loginAsStudent()
        val label = "Student_${Backend.userIdOf(Seed.STUDENT_PHONE)}"
        // The static device info ("lt":"si") sent under the student's label
        fun deviceInfo() = Backend.uploadedLogs().filter {
            it["userId"]?.jsonPrimitive?.content == label && "\"lt\":\"si\"" in it["data"]!!.jsonPrimitive.content
        }
        var tries = 0
        while (deviceInfo().isEmpty() && tries++ < 100) pass(100)
        assertTrue("uploads: ${Backend.uploadedLogs()}", deviceInfo().isNotEmpty())
    }

    @Test
    fun closingTheAppStopsTheDeviceMonitorAndTheNextStartRunsItAgain() {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // The monitor listens for network changes while it runs
        fun monitors() = connectivity.networkCallbacks.filterIsInstance<NetworkChangeCallback>()
        loginAsStudent()
        assertEquals(1, monitors().size)

        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        assertEquals(0, monitors().size)

        // Opened again, the app signs in with the saved session and starts the monitor anew
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil("the monitor to run again") { monitors().size == 1 }
        }
    }
}
