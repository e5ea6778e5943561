package cn.fendemex.app.ui

import android.Manifest
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import cn.fendemex.app.StreakManager
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** HOME's entries and dialogs beyond the classroom list, from MainActivity after a login. */
@RunWith(RobolectricTestRunner::class)
class HomeExtrasTest : AppScreenTest() {

    // Every home route asks for the camera and the microphone first (ActionMessageHandler)
    private fun allowCameraAndMicrophone() =
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @Test
    fun homesLeaderboardRanksTheStudentsOfTheClassAndItsGroupsWithoutTheTeachers() {
        allowCameraAndMicrophone()
        loginAsStudent()
        click(t("rank.standings"))
        // The overall ranking: the students of the student's classes, not their teachers
        waitForText("Han Meimei")
        waitForText("Wang Fang")
        assertFalse(isShown("Chen Jing"))
        click(t("room.group_rank"))
        // A page per class, with the student's own group on the personal card
        waitForText("Group A")
        waitForText("Wang Fang")
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(1)
        pass(300)
        // English, whose head teacher has points there
        waitForText("Team Sun")
        assertFalse(isShown("Chen Jing"))
    }

    @Test
    fun theStudyRoomEntryListsTheClassesToJoinWithTeachersAndMembers() {
        allowCameraAndMicrophone()
        loginAsStudent()
        click(t("room.room"))
        waitForText("Physics Study Room")
        waitForText("Chinese Study Room")
        waitForText("Chen Jing")
        // The classes the student is in are not offered
        assertFalse(isShown("Math Study Room"))
        // Physics has two members: the count opens them
        waitForText("2")
        click("2")
        waitForText("Han Meimei")
    }

    private fun releases(latestCode: Int, minCode: Int) = buildJsonObject {
        put("type", 4)
        put("name", "App versions")
        for (platform in listOf("android", "ios")) put(platform, buildJsonObject {
            put("latestVersion", "1.$latestCode"); put("latestVersionCode", latestCode); put("minVersionCode", minCode)
            put("downloadUrl", "http://127.0.0.1:18080/download/$platform"); put("updateLog", "Faster study rooms."); put("isForced", false)
        })
    }.toString()

    @Test
    fun aNewerReleaseOffersTheUpdateAndAForcedOneCannotBeIgnored() {
        Backend.setSetting(4, releases(latestCode = 2, minCode = 1))
        loginAsStudent()
        waitForText(t("common.version_update"))
        waitForText("Faster study rooms.", substring = true)
        click(t("common.ignore_version"))
        assertFalse(isShown(t("common.version_update")))

        // Below the minimum version the update is forced: it can only be taken or the app left
        Backend.setSetting(4, releases(latestCode = 3, minCode = 2))
        compose.activityRule.scenario.recreate()
        waitForText(t("common.important_update"))
        assertTrue(isShown(t("common.exit_app")))
        assertFalse(isShown(t("common.ignore_version")))
    }

    @Test
    fun aCheckInMadeOnThisDeviceTodayExtendsTheBackendsStreak() {
        // Entering a study room checks in on this device; the backend's history ends yesterday
        StreakManager().checkIn()
        loginAsStudent()
        waitForText(t("streak.checked_in"))
        waitForText("3" + t("streak.days"))
    }

    @Test
    fun theFirstEntryIsWelcomedOnceAndTheStreakCardCountsTheCheckIns() {
        loginAsStudent()
        // The seed student checked in to lessons yesterday and the day before, not yet today
        waitForText(t("streak.title"))
        waitForText(t("streak.pending"))
        waitForText("2" + t("streak.days"))
        waitForText(t("app_slogan"))
        click(t("common.confirm"))
        assertFalse(isShown(t("app_slogan")))
        // Seen once, it is not shown on the next start
        compose.activityRule.scenario.recreate()
        waitForTodaysClassroom()
        pass(1000)
        assertFalse(isShown(t("app_slogan")))
    }
}
