package cn.fendemex.app.network

import cn.fendemex.app.viewmodel.SystemState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** The settings the app loads before login (study time, process, courseware templates, versions) and the server time, through SystemState. */
@RunWith(RobolectricTestRunner::class)
class SystemNetworkTest : BackendTestBase() {

    @Test
    fun settingsAreParsedAndTheServerTimeIsRead() {
        val system = SystemState()
        var loaded = 0
        system.getSettings(onSuccess = { loaded++ })
        waitFor("the settings") { loaded == 1 }
        system.parseSettings()
        assertEquals(10, system.studyTimeSetting?.advanceEnterTime)
        assertEquals(3, system.studyProcessSetting?.enterPkCondition)
        assertEquals(listOf("Word practice", "Reading aloud"), system.coursewareTemplateSetting?.templates?.map { it.templateName })
        assertEquals("1.0", system.appVersionSetting?.android?.latestVersion)

        // A setting changed on the server shows after the next load.
        Backend.setSetting(1, """{"type":1,"name":"Study time","advanceEnterTime":25}""")
        system.getSettings(type = 1, onSuccess = { loaded++ })
        waitFor("the settings again") { loaded == 2 }
        system.parseSettings()
        assertEquals(25, system.studyTimeSetting?.advanceEnterTime)

        val before = System.currentTimeMillis()
        system.getTimestamp()
        waitFor("the server time") { system.lastTimestamp != null }
        assertTrue(system.lastTimestamp!! in before - 5_000..System.currentTimeMillis() + 5_000)
        assertNull(system.errorMessage)
    }
}
