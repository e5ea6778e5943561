package cn.fendemex.app.ui

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.PlatformIMManagerFactory
import cn.fendemex.app.im.create
import cn.fendemex.app.rtccommon.service.ForegroundService
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSendCallback
import io.livekit.android.renderer.TextureViewRenderer
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.Seed

/** The study room, entered from HOME's classroom list. */
@RunWith(RobolectricTestRunner::class)
class StudyRoomTest : LessonRoomTest() {

    /** The app's IM client lives as long as the process and replays its last message to the next room's collector. */
    @After
    fun forgetTheLastImMessage() = (PlatformIMManagerFactory.create() as AndroidIMManager).messageFlow.resetReplayCache()

    @Test
    fun aClassmateJoiningTheRoomShowsInTheGroupGrid() {
        enterTodaysRoom()
        // The student's own camera is published on joining and shown in the student's seat
        waitUntil("the student's own video") { videoViews() == 1 }
        val classmate = join(HAN_MEIMEI_PHONE, Seed.STUDENT_PASSWORD)
        runBlocking { classmate.localParticipant.setCameraEnabled(true) }
        waitUntil("the classmate's video in the grid") { videoViews() == 2 }
        // Leaving takes the classmate's video off the grid
        classmate.disconnect()
        waitUntil("the classmate's video gone") { videoViews() == 1 }
    }

    @Test
    fun theTeacherClosingTheClassOverTheDataTopicEndsTheStudentsLesson() {
        enterTodaysRoom()
        waitUntil("the student's own video") { videoViews() == 1 }
        val teacher = join(Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD)
        waitUntil("the student in the room") { teacher.remoteParticipants.isNotEmpty() }
        command(teacher, "close_class")
        // A dialog tells the student, and the room is left for HOME
        waitForText(t("study_room.teacher_closed_class"))
        waitForText(t("room.enter"))
        waitUntil("the student gone from the teacher's room") { teacher.remoteParticipants.isEmpty() }
    }

    @Test
    fun theTeachersCommandSentOverImTakesEffectToo() {
        enterTodaysRoom()
        val teacherId = Backend.userIdOf(Seed.MENTOR_PHONE)!!.toString()
        val studentId = Backend.userIdOf(Seed.STUDENT_PHONE)!!.toString()
        // The teacher's app, logged in to the IM stand-in on a second session, writes to the student
        val teacher = V2TIMManager.newSession()
        teacher.initSDK(compose.activity, 1, V2TIMSDKConfig())
        teacher.login(teacherId, "sig", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) = throw AssertionError("teacher login: $code $desc")
        })
        val message = teacher.messageManager().createCustomMessage(commandMessage(teacherId, "close_class", receiver = studentId).toByteArray())
        teacher.messageManager().sendMessage(message, studentId, null, 2, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(t: V2TIMMessage) {}
            override fun onError(code: Int, desc: String?) = throw AssertionError("teacher send: $code $desc")
        })
        waitForText(t("study_room.teacher_closed_class"))
        waitForText(t("room.enter"))
    }

    @Test
    fun aCommandForAClassmateOrAnOldOneIsNotTakenUp() {
        enterTodaysRoom()
        waitUntil("the student's own video") { videoViews() == 1 }
        val teacher = join(Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD)
        waitUntil("the student in the room") { teacher.remoteParticipants.isNotEmpty() }
        command(teacher, "close_class", receiver = Backend.userIdOf(HAN_MEIMEI_PHONE).toString())
        val sentAMinuteAgo = System.currentTimeMillis() / 1000 - 60
        command(teacher, "close_class", buildJsonObject { put("_fendemexSentAt", sentAMinuteAgo) })
        pass(3_000)
        assertFalse(isShown(t("study_room.teacher_closed_class")))
        // The same command, addressed to the student now, is taken up
        command(teacher, "close_class", receiver = Backend.userIdOf(Seed.STUDENT_PHONE).toString())
        waitForText(t("study_room.teacher_closed_class"))
    }

    @Test
    fun theTeamScoresArePolledEvery15SecondsDuringTheWordStudy() {
        // The lesson began two minutes ago: the student's word study (the courseware) is under way
        val mentorToken = login(Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD)["token"]!!.jsonPrimitive.content
        val now = Instant.now()
        call("PUT", "/api/v1/lesson", mentorToken, buildJsonObject {
            put("id", LESSON_UNDER_WAY); put("beginTime", now.minusSeconds(120).toString()); put("endTime", now.plusSeconds(3480).toString())
        }.toString())
        enterTodaysRoom()
        val teacher = join(Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD)
        waitUntil("the student in the room") { teacher.remoteParticipants.isNotEmpty() }
        pass(1_000)
        // The teacher opens the score panel: the student's team (odd) has the 5 sign-in points
        command(teacher, "change_auto_turn", buildJsonObject { put("isAutoTurn", true) })
        waitForText("5")
        val student = Backend.userIdOf(Seed.STUDENT_PHONE)!!
        post("/api/v1/point", mentorToken) {
            put("userId", student); put("classId", MATH_CLASS); put("lessonId", LESSON_UNDER_WAY); put("groupId", GROUP_A); put("teamId", 1); put("amount", 10); put("reason", "Answered")
        }
        pass(2_000)
        assertFalse(isShown("15"))
        // The next poll, 15 s after the last, brings the new score
        waitForText("15")
    }

    @Test
    fun enteringTodaysClassroomJoinsItsCallAndLeavingReturnsHome() {
        enterTodaysRoom()
        waitForText("In progress", substring = true)
        val started = shadowOf(compose.activity.application)
        waitUntil("the call's foreground service started") { started.peekNextStartedService() != null }
        assertEquals(ForegroundService::class.java.name, started.nextStartedService.component?.className)
        clickDescribed("Exit")
        click(t("common.confirm"))
        waitForText(t("room.enter"))
        var stopped: Intent? = null
        waitUntil("the call's foreground service stopped") { stopped = stopped ?: started.nextStoppedService; stopped != null }
        assertEquals(ForegroundService::class.java.name, stopped!!.component?.className)
    }

    /** Enters the room of the lesson under way: its header names the lesson and the student's group. */
    private fun enterTodaysRoom() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        waitForText(t("room.enter"))
        compose.onAllNodesWithText(t("room.enter"))[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Math evening study: linear equations（Group A）")
    }

    /** Video views on screen (one per participant video shown). */
    private fun videoViews(): Int {
        fun count(view: View): Int =
            (if (view is TextureViewRenderer && view.isShown) 1 else 0) +
                ((view as? ViewGroup)?.let { group -> (0 until group.childCount).sumOf { count(group.getChildAt(it)) } } ?: 0)
        return count(compose.activity.window.decorView)
    }

    private companion object {
        const val GROUP_A = 1
    }
}
