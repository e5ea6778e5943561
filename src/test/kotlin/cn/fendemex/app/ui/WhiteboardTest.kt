package cn.fendemex.app.ui

import android.Manifest
import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import cn.fendemex.app.ui.study.paper.PaperSnapshot
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import cn.fendemex.app.ui.study.whiteboard.WhiteboardImportResult
import stubs.backend.Backend
import io.livekit.android.room.Room
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.screens.study.WhiteboardPayloadHandler
import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Seed

/** The class whiteboard of the study room, shared with the mentor over the whiteboard data topic. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhiteboardTest : LessonRoomTest() {

    /** The mentor's app runs its board on one thread, as on its main thread: ops go out in order. */
    private val mentorThread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val mentorScope = CoroutineScope(mentorThread)

    @After
    fun stopTheMentorsBoard() {
        mentorScope.cancel()
        mentorThread.close()
    }

    @Test
    fun theMentorsStrokesShowOnTheStudentsWhiteboardAndClearingWipesThem() {
        enterTodaysRoom()
        val (mentor, mentorId) = joinMentor()
        val board = appBoard(mentor, mentorId, mentor = true)
        // The mentor brings the class whiteboard to the front of the student's room
        bringWhiteboardToFront(mentor)
        assertEquals(0, redInk())
        // A red line across the middle of the board
        runBlocking(mentorThread) {
            board.beginStroke(RED, 0.02f)
            board.addPoint(0.2f, 0.5f)
            board.addPoint(0.5f, 0.5f)
            board.addPoint(0.8f, 0.5f)
            board.endStroke()
        }
        waitUntil("the mentor's stroke on the student's board") { redInk() > 0 }
        runBlocking(mentorThread) { board.clear() }
        waitUntil("the board wiped") { redInk() == 0 }
    }

    @Test
    fun aStudentEnteringAfterTheMentorDrewGetsTheBoardFromTheMentorsSnapshot() {
        // The mentor is in the room and has drawn before the student comes; the mentor's app
        // answers the snapshot request the student's app sends on entering
        val (mentor, mentorId) = joinWithId(Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD)
        val board = appBoard(mentor, mentorId, mentor = true)
        runBlocking(mentorThread) {
            board.beginStroke(RED, 0.02f)
            board.addPoint(0.2f, 0.5f)
            board.addPoint(0.8f, 0.5f)
            board.endStroke()
        }
        enterTodaysRoom()
        waitUntil("the student's camera in the room") { mentor.remoteParticipants.values.any { it.trackPublications.isNotEmpty() } }
        bringWhiteboardToFront(mentor)
        waitUntil("the mentor's earlier stroke on the student's board") { redInk() > 0 }
    }

    @Test
    fun aClassmateDrawsOnTheMentorsPageOnlyOnceTheMentorGrantsIt() {
        enterTodaysRoom()
        val (mentor, mentorId) = joinMentor()
        val (classmate, classmateId) = joinWithId(HAN_MEIMEI_PHONE, Seed.STUDENT_PASSWORD)
        val board = appBoard(mentor, mentorId, mentor = true)
        val classmateBoard = appBoard(classmate, classmateId, mentor = false)
        bringWhiteboardToFront(mentor)
        // The mentor puts a page on the board
        val page = PaperSnapshot(java.util.UUID.randomUUID().toString(), Backend.baseUrl + "/files/page.png", 620, 878)
        assertEquals(WhiteboardImportResult.SUCCESS, runBlocking(mentorThread) { board.importPaper(page, board.state.version, null) })
        waitUntil("the page at the classmate's") { classmateBoard.state.page != null }
        // Not granted yet: the classmate's pen leaves nothing on the student's board
        runBlocking(mentorThread) { classmateBoard.beginStroke(RED, 0.02f); classmateBoard.addPoint(0.2f, 0.5f); classmateBoard.addPoint(0.8f, 0.5f); classmateBoard.endStroke() }
        pass(1_000)
        assertEquals(0, redInk())
        runBlocking(mentorThread) { board.grantDraw(classmateId.toString()) }
        waitUntil("the grant at the classmate's") { classmateBoard.state.canDraw() }
        runBlocking(mentorThread) { classmateBoard.beginStroke(RED, 0.02f); classmateBoard.addPoint(0.2f, 0.5f); classmateBoard.addPoint(0.8f, 0.5f); classmateBoard.endStroke() }
        waitUntil("the classmate's stroke on the student's board") { redInk() > 0 }
    }

    /**
     * A participant's board as that participant's app runs it: its ops go out on the whiteboard
     * topic, and what comes in on the topic goes through the app's payload handler.
     */
    private fun appBoard(room: Room, userId: Int, mentor: Boolean): WhiteboardController {
        val board = WhiteboardController(mentorScope, userId.toString(), mentor) { message ->
            room.localParticipant.publishData(message.toByteArray(), topic = "fendemex.study.whiteboard").isSuccess
        }
        mentorScope.launch(start = CoroutineStart.UNDISPATCHED) {
            room.events.events.collect { event ->
                if (event is RoomEvent.DataReceived && event.topic == "fendemex.study.whiteboard") {
                    WhiteboardPayloadHandler(board, event.data.decodeToString(), RtcManager().parseMetadata(event.participant?.metadata))()
                }
            }
        }
        return board
    }

    /** Pixels of the mentor's red pen on the student's whiteboard canvas (under the read-only scrim). */
    private fun redInk(): Int {
        val nodes = compose.onAllNodesWithTag("whiteboard-drawing").fetchSemanticsNodes()
        if (nodes.isEmpty()) return 0
        // The window as drawn now (the room's animations never let the screen idle), cut to the canvas
        val view = compose.activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(screen))
        val bounds = nodes[0].boundsInWindow
        var red = 0
        for (x in bounds.left.toInt().coerceAtLeast(0) until bounds.right.toInt().coerceAtMost(screen.width))
            for (y in bounds.top.toInt().coerceAtLeast(0) until bounds.bottom.toInt().coerceAtMost(screen.height)) {
                val c = screen.getPixel(x, y)
                if (android.graphics.Color.red(c) > 140 && android.graphics.Color.green(c) < 90 && android.graphics.Color.blue(c) < 90) red++
            }
        return red
    }

    private fun enterTodaysRoom() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        waitForText(t("room.enter"))
        compose.onAllNodesWithText(t("room.enter"))[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Math evening study: linear equations（Group A）")
    }

    /** The mentor joins once the student's call is up (the student's camera published), so commands are heard. */
    private fun joinMentor(): Pair<Room, Int> {
        val joined = joinWithId(Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD)
        waitUntil("the student's camera in the room") {
            joined.first.remoteParticipants.values.any { it.trackPublications.isNotEmpty() }
        }
        return joined
    }

    /** The mentor's class_whiteboard command, sent again if the student's room wasn't listening yet. */
    private fun bringWhiteboardToFront(mentor: Room) {
        fun inFront() = compose.onAllNodesWithTag("paper-student-whiteboard").fetchSemanticsNodes().isNotEmpty()
        repeat(5) {
            command(mentor, "class_whiteboard")
            repeat(30) {
                if (inFront()) return
                pass(100)
            }
        }
        assertTrue("waited for the student's whiteboard in front", inFront())
    }

    private fun joinWithId(phone: String, password: String) = join(phone, password) to Backend.userIdOf(phone)!!

    private companion object {
        /** The mentor toolbar's red pen. */
        const val RED = 0xFFE53935L
    }
}
