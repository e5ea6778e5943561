package cn.fendemex.app.ui

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import com.google.mediapipe.tasks.components.containers.Category
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The victory gesture in the study room: the room's camera frames go to the gesture recognizer
 * (whose stand-in is told here which gesture each frame shows), and a victory held for three
 * results captures the page and hands it in as a question.
 */
@RunWith(RobolectricTestRunner::class)
class GestureTestTest : AppScreenTest() {

    @After
    fun handsDown() {
        GestureRecognizer.gesturesInFrame = { emptyList() }
    }

    @Test
    fun onlyAVictoryGestureCapturesThePageAndUploadsItAsAQuestion() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        waitForText(t("room.enter"))
        compose.onAllNodesWithText(t("room.enter"))[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Math evening study: linear equations（Group A）")
        val uploaded = t("upload.image_upload_success")

        // A thumb up, seen in many frames and held past the countdown, captures nothing
        val thumbUpFrames = AtomicInteger()
        GestureRecognizer.gesturesInFrame = { thumbUpFrames.incrementAndGet(); listOf(listOf(Category(0.95f, "Thumb_Up"))) }
        // Once the room's camera runs, a frame goes to the recognizer every 3 s
        waitUntil("the camera's first frame") { thumbUpFrames.get() >= 1 }
        repeat(200) { if (thumbUpFrames.get() < 6) pass(100) }
        assertTrue("frames reached the recognizer", thumbUpFrames.get() >= 6)
        pass(6_000)
        assertFalse(ShadowToast.showedToast(uploaded))

        // A victory sign: the countdown, then the page is captured, uploaded and asked as a question
        GestureRecognizer.gesturesInFrame = { listOf(listOf(Category(0.95f, "Victory"))) }
        repeat(300) {
            if (ShadowToast.showedToast(uploaded)) return
            pass(100)
        }
        throw AssertionError("no question uploaded; latest toast: ${ShadowToast.getTextOfLatestToast()}")
    }
}
