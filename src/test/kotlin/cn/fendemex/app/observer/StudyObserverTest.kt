package cn.fendemex.app.observer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import android.os.SystemClock
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.screens.study.VisionIntelligence
import cn.fendemex.app.screens.study.studyRoomVisionRequest
import cn.fendemex.app.screens.study.visionEventMessage
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.robolectric.shadows.ShadowLooper
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.model.WorkListResponse
import cn.fendemex.app.network.BackendTestBase
import cn.fendemex.app.network.HomeworkRepository
import cn.fendemex.app.screens.study.HomeworkImageUploader
import cn.fendemex.app.screens.study.HomeworkSubmitter
import cn.fendemex.app.screens.study.StudyFeatureCoordinator
import cn.fendemex.app.screens.study.StudyFrameDispatcher
import cn.fendemex.app.ui.study.CaptureSubmitted
import cn.fendemex.app.ui.study.StudyRoomHomeworkObservationRuntime
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.HomeworkState
import cn.fendemex.app.viewmodel.UploadState
import cn.fendemex.studyobserver.api.StudyObserverState
import cn.fendemex.studyobserver.storage.ObserverAuthorizationRegistry
import cn.fendemex.studyobserver.storage.RetentionWorker
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import java.io.DataOutputStream
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend
import stubs.backend.Seed
import cn.fendemex.app.ui.AppScreenTest
import cn.fendemex.app.MainActivity
import cn.fendemex.app.startManifestProviders

/**
 * The study observer as the study room assembles it (StudyFeatureCoordinator, entered as a
 * student), fed with frames made here through the frame pump's observer sink. Which faces and
 * text a frame holds is told to the ML Kit stand-ins by the frame's first pixel.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudyObserverTest : BackendTestBase() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val outcomes = CopyOnWriteArrayList<Any>()
    private lateinit var room: StudyFeatureCoordinator
    private lateinit var appState: AppState

    @Before
    fun tellTheStandInsWhatFramesHold() {
        TextRecognition.textInFrame = { bitmap ->
            when (bitmap.getPixel(0, 0)) {
                PAGE, BRIGHT_PAGE -> listOf(PROBLEM)
                NAMED_PAGE -> listOf(PROBLEM, NAME)
                else -> emptyList()
            }
        }
        FaceDetection.facesInFrame = { bitmap ->
            if (bitmap.getPixel(0, 0) == FACE) listOf(Face(Rect(100, 40, 220, 200))) else emptyList()
        }
    }

    @After
    fun leave() {
        scope.cancel()
        TextRecognition.textInFrame = { emptyList() }
        FaceDetection.facesInFrame = { emptyList() }
    }

    @Test
    fun aFaceBlocksObservationAndAPageWithTheStudentsNamePassesOnceRedacted() {
        enterRoomAsStudent()
        show(PAGE, 1_000)
        assertEquals(StudyObserverState.OBSERVING, room.observerState.value)

        show(FACE, 2_000)
        waitFor("privacy block") { room.observerState.value == StudyObserverState.PRIVACY_BLOCKED }

        // The name is blacked out, read again and found gone, so the frame passes
        show(NAMED_PAGE, 3_000)
        waitFor("observing again") { room.observerState.value == StudyObserverState.OBSERVING }
    }

    @Test
    fun aPageHeldStillForFourSecondsIsUploadedAsHomeworkWithTheNameCovered() {
        enterRoomAsStudent()
        show(NAMED_PAGE, 1_000)
        show(NAMED_PAGE, 3_000)
        assertTrue(outcomes.isEmpty())
        show(NAMED_PAGE, 5_000)
        waitFor("homework observation submitted") { outcomes.isNotEmpty() }

        val url = (outcomes.single() as CaptureSubmitted).imageUrl
        val bytes = Backend.fileBytes(url)!!
        val page = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val scale = page.width / WIDTH.toFloat()
        fun luma(x: Int, y: Int) = page.getPixel((x * scale).toInt(), (y * scale).toInt()).let { Color.red(it) * 0.3 + Color.green(it) * 0.59 + Color.blue(it) * 0.11 }
        // The still sent is the page's, with the name's box covered and the rest as it was
        assertTrue("name covered", luma(60, NAME_BOX.centerY()) < 40 && luma(180, NAME_BOX.centerY()) < 40)
        assertTrue("page kept", luma(160, 47) > 180)
        val works = runBlocking { HomeworkRepository.getWorks(userId = appState.currentUser!!.id) }
            .decoded(WorkListResponse.serializer())
        assertTrue(works.list.any { url in it.content })
    }

    @Test
    fun aPageTooBrightToReadIsCapturedOnlyOnceItIsLitWell() {
        enterRoomAsStudent()
        show(BRIGHT_PAGE, 1_000)
        show(BRIGHT_PAGE, 3_000)
        show(BRIGHT_PAGE, 5_000)
        show(PAGE, 6_000)
        waitFor("homework observation submitted") { outcomes.isNotEmpty() }
        val bytes = Backend.fileBytes((outcomes.single() as CaptureSubmitted).imageUrl)!!
        val page = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The grey page was sent, not the white one
        assertTrue(Color.red(page.getPixel(page.width / 2, page.height * 47 / 240)) in 200..245)
    }

    @Test
    fun aMentorInTheRoomIsNotObserved() {
        enterRoomAs(MENTOR_PHONE, MENTOR_PASSWORD)
        assertEquals(null, room.observerPort)
        assertEquals(StudyObserverState.INACTIVE, room.observerState.value)
    }

    @Test
    fun theVisionProxysFindingsBecomeTheRoomsRaisedHandAndLowFocusMessages() {
        enterRoomAsStudent()
        // What the camera is said to show the vision model: a student at the desk, hand up, eyes away
        Backend.visionSees = {
            buildJsonObject {
                put("scene", "desk")
                put("isRaisingHand", true)
                put("isPointingQuestion", false)
                put("score", 30)
                put("level", "LOW")
                put("reason", "looking away")
            }
        }
        val messages = CopyOnWriteArrayList<ActionMessage>()
        val vision = StudyRoomVisionIntelligence(scope, VisionIntelligence(UploadState()), studyRoomVisionRequest, { event ->
            visionEventMessage(event)?.let { messages += it }
        })
        val call = CallViewModel(null, "wss://127.0.0.1:7880", "token", false, RuntimeEnvironment.getApplication(), false, true)
        room.attachVision(call, vision, scope)
        vision.start(UUID.randomUUID().toString())

        // The pump's sampled frames, one a second; scene after 10 s, behaviour after 25 s, focus after 30 s
        val sampled = StudyFrameDispatcher(room, 2)
        val expected = setOf("STUDENT_RAISE_HAND", "LOW_FOCUS_ALERT")
        repeat(120) {
            if (messages.map { it.name }.containsAll(expected)) return@repeat
            sampled.invoke(frame(PAGE), SystemClock.elapsedRealtime())
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }
        assertEquals(expected, messages.map { it.name }.toSet())
        assertEquals("学生专注度较低(30分)", messages.first { it.name == "LOW_FOCUS_ALERT" }.data)
    }

    /** Enters a lesson's room as the seed student and waits for the observer to be observing. */
    private fun enterRoomAsStudent() {
        enterRoomAs(STUDENT_PHONE, STUDENT_PASSWORD)
        waitFor("observing") { room.observerState.value == StudyObserverState.OBSERVING }
    }

    /**
     * Builds the room's coordinator and homework runtime as LearningScreen does, and enters the
     * lesson's room as [phone]: observation is asked for and the homework observation started.
     */
    private fun enterRoomAs(phone: String, password: String) {
        appState = AppState()
        appState.login(2, phone, password) {}
        waitFor("login") { appState.currentUser != null }
        val classroom = ClassroomItem("", "", "Math", "", "", teacherId = 0, lessonId = 2, classId = 1)
        val homeworkState = HomeworkState()
        val homework = StudyRoomHomeworkObservationRuntime(
            scope = scope,
            uploader = HomeworkImageUploader(UploadState())::invoke,
            workCreator = { url -> HomeworkSubmitter(appState, homeworkState, classroom)(url) },
            onOutcome = { outcomes += it },
        )
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        room = StudyFeatureCoordinator({ owner }, { appState }, homework, scope)
        runBlocking { room.startObservation(StudySessionKind.HOMEWORK_STUDY) }
        homework.start(UUID.randomUUID().toString())
    }

    /** Hands a frame of [kind] to the observer as the frame pump does, and waits for its analysis. */
    private fun show(kind: Int, atMillis: Long) {
        StudyFrameDispatcher(room, 0).invoke(frame(kind), atMillis)
        waitFor("frame analysis") { room.observerPort!!.observerController.pipeline!!.isIdle() }
    }

    /** A grey page with five black lines of writing (and the name's line on a named page). */
    private fun frame(kind: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(WIDTH, 240, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(if (kind == BRIGHT_PAGE) Color.WHITE else 0xFFE0E0E0.toInt())
        val ink = Paint().apply { color = Color.BLACK }
        // Under too much light the writing shows as thin strokes on white
        val stroke = if (kind == BRIGHT_PAGE) 1f else 4f
        repeat(5) { canvas.drawRect(20f, 30f + it * 30, 300f, 30f + stroke + it * 30, ink) }
        if (kind == NAMED_PAGE) canvas.drawRect(30f, 200f, 190f, 204f, ink)
        bitmap.setPixel(0, 0, kind)
        return bitmap
    }

    private companion object {
        const val WIDTH = 320
        val PAGE = 0xFF304050.toInt()
        val NAMED_PAGE = 0xFF405060.toInt()
        val FACE = 0xFF506070.toInt()
        val BRIGHT_PAGE = 0xFF607080.toInt()
        val NAME_BOX = Rect(20, 190, 200, 215)
        val PROBLEM = Text.TextBlock("Solve 2x - 4 = 10", Rect(20, 26, 300, 38), listOf(Text.Line("Solve 2x - 4 = 10", Rect(20, 26, 300, 38))))
        val NAME = Text.TextBlock("姓名：李雷", NAME_BOX, listOf(Text.Line("姓名：李雷", NAME_BOX)))
    }
}

/** Logging out, as the user does from the settings, wipes what the observer kept on the device. */
@RunWith(RobolectricTestRunner::class)
class StudyObserverLogoutTest : AppScreenTest() {

    @Test
    fun loggingOutClearsObserverFilesAndAuthorizations() {
        loginAsStudent()
        val context = compose.activity.applicationContext
        val authorizations = ObserverAuthorizationRegistry(context)
        authorizations.preferences.edit().putBoolean("auth-1", true).commit()
        val root = File(context.noBackupFilesDir, "study-observer")
        File(root, "record-1/capture-1").mkdirs()
        File(root, "record-1/capture-1/observation.meta").writeBytes(byteArrayOf(0, 0, 0, 1))

        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        clickDescribed(t("settings.settings"))
        waitForText(t("settings.privacy_policy"), substring = true)
        click(t("profile.logout"))
        waitForText(t("login.login_password_entry"))
        // The login screen may show before the platform cleanup ends
        repeat(100) { if (root.exists()) pass(100) }
        assertFalse(root.exists())
        assertFalse(authorizations.isAuthorized("auth-1"))
    }
}

/** The app schedules the observer's retention work at start; its first run prunes what expired. */
@RunWith(RobolectricTestRunner::class)
class StudyObserverRetentionTest {

    @Test
    fun theRetentionWorkScheduledAtStartPrunesExpiredObserverFiles() {
        Backend.start()
        startManifestProviders()
        val context = RuntimeEnvironment.getApplication()
        val root = File(context.noBackupFilesDir, "study-observer")
        val now = System.currentTimeMillis()
        ObserverAuthorizationRegistry(context).preferences.edit().putBoolean("auth-1", true).commit()
        val stale = meta(root, "record-1", "old", now - 25 * HOUR, "auth-1")
        val fresh = meta(root, "record-1", "new", now - HOUR, "auth-1")
        meta(root, "record-2", "new", now - HOUR, "auth-2")

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A record left with no capture goes too
        waitFor("expired files pruned") { !stale.exists() && !File(root, "record-2").exists() }
        assertTrue(fresh.exists())
        // Kept as periodic work, waiting for its next day once this run ends
        waitFor("the next run enqueued") {
            val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("study-observer-retention").get().single()
            work.periodicityInfo != null && work.state == WorkInfo.State.ENQUEUED
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("Timed out waiting for $what")
    }

    /** The metadata of an observation frame's sanitized copy, as the observer storage lays it out. */
    private fun meta(root: File, record: String, capture: String, createdAt: Long, authorization: String): File {
        val file = File(root, "$record/$capture/sanitized.meta")
        file.parentFile!!.mkdirs()
        DataOutputStream(file.outputStream()).use {
            it.writeInt(1)
            it.writeUTF("OBSERVATION_FRAME")
            it.writeLong(createdAt)
            it.writeUTF(authorization)
        }
        return file
    }

    private companion object {
        const val HOUR = 60 * 60 * 1000L
    }
}
