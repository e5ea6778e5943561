package cn.fendemex.app.ui

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import cn.fendemex.app.rtccommon.service.ForegroundService
import io.livekit.android.LiveKit
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.Seed

/** The study room, entered from HOME's classroom list. */
@RunWith(RobolectricTestRunner::class)
class StudyRoomTest : AppScreenTest() {

    /** The other participants this test joined to the room, left after it. */
    private val others = mutableListOf<Room>()

    @After
    fun leaveOthers() = others.forEach { it.release() }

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

    /**
     * Another seed user joins the lesson's room in this process, as that user's app does: log in,
     * open the lesson's room, get a token naming the user's class seat, connect.
     */
    private fun login(phone: String, password: String) =
        post("/api/v1/user/token", null) { put("loginType", 2); put("account", phone); put("secret", password) }

    private fun join(phone: String, password: String): Room {
        val login = login(phone, password)
        val token = login["token"]!!.jsonPrimitive.content
        val user = login["user"]!!.jsonObject
        val userId = user["id"]!!.jsonPrimitive.int
        val seat = get("/api/v1/class/users?classId=$MATH_CLASS&pageSize=50", token)["list"]!!.jsonArray
            .map { it.jsonObject }.firstOrNull { it["userId"]!!.jsonPrimitive.int == userId }
        val room = post("/api/v1/rtc/room/lesson", token) { put("lessonId", LESSON_UNDER_WAY) }["room"]!!.jsonPrimitive.content
        val metadata = buildJsonObject {
            put("room", room)
            put("classId", MATH_CLASS)
            put("lessonId", LESSON_UNDER_WAY)
            put("groupId", seat?.get("groupId")?.jsonPrimitive?.int)
            put("teamId", seat?.get("teamId")?.jsonPrimitive?.int)
            put("userId", userId)
            put("role", user["role"]!!.jsonPrimitive.int)
            put("userName", user["username"]!!.jsonPrimitive.content)
        }
        val grant = post("/api/v1/rtc/token", token) { put("room", room); put("metaData", metadata.toString()) }
        return LiveKit.create(compose.activity.applicationContext).also { other ->
            others += other
            runBlocking { other.connect("wss://" + grant["endpoint"]!!.jsonPrimitive.content, grant["token"]!!.jsonPrimitive.content) }
        }
    }

    /** Sends a study-room command on the command data topic, addressed to the class unless [receiver] says. */
    private fun command(from: Room, action: String, data: JsonObject? = null, receiver: String = "c_$MATH_CLASS") {
        val message = buildJsonObject {
            put("action", action)
            put("msgType", "msg_type_command")
            put("senderId", from.localParticipant.identity!!.value)
            put("receiver", receiver)
            // As the app's sender does: a command id and the send time (seconds) travel in data
            put("data", buildJsonObject {
                put("_fendemexCommandId", java.util.UUID.randomUUID().toString())
                put("_fendemexSentAt", System.currentTimeMillis() / 1000)
                data?.forEach { (key, value) -> put(key, value) }
            })
        }
        runBlocking { from.localParticipant.publishData(message.toString().toByteArray(), topic = "fendemex.study.command").getOrThrow() }
    }

    private companion object {
        const val HAN_MEIMEI_PHONE = "13800000002"
        /** The seed's math class and its lesson under way (the second lesson seeded). */
        const val MATH_CLASS = 1
        const val LESSON_UNDER_WAY = 2
        const val GROUP_A = 1
    }
}
