package cn.fendemex.app.devicelog

import cn.fendemex.app.ui.AppScreenTest
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.Seed

/** Device log reporting starts after login and sends the device's info to the log host under the user's label. */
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
}
