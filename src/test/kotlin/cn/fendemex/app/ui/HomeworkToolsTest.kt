package cn.fendemex.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Seed

/** The homework tools, from the Me page's homework entries, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeworkToolsTest : AppScreenTest() {

    private fun openMePage() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
    }

    /** The next activity the app started for a result, once it asks for one with [action]. */
    private fun startedForResult(action: String): Intent {
        repeat(100) {
            val next = shadowOf(compose.activity).nextStartedActivityForResult
            if (next != null && next.intent.action == action) return next.intent
            pass(100)
        }
        throw AssertionError("no activity started with $action")
    }

    /** Answers the gallery picker the app opened with a small PNG, served by the content resolver. */
    private fun answerGalleryWithPng() {
        val picker = startedForResult(Intent.ACTION_PICK)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val uri = Uri.parse("content://cn.fendemex.test.pictures/question.png")
        shadowOf(compose.activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        compose.runOnUiThread {
            shadowOf(compose.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        }
        pass(200)
    }

    private fun waitForToast(text: String) {
        repeat(100) {
            if (ShadowToast.showedToast(text)) return
            pass(100)
        }
        val shown = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertEquals("shown: $shown", text, ShadowToast.getTextOfLatestToast())
    }

    private fun clickFirst(text: String) {
        compose.onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
    }

    /** Taps the top bar's back button, the topmost 48 dp square clickable. */
    private fun tapBack() {
        val back = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.size.width == 48 && it.size.height == 48 }.minByOrNull { it.boundsInRoot.top }
        if (back == null) {
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            pass(300)
            return
        }
        compose.onNode(SemanticsMatcher("back") { it.id == back.id }).performSemanticsAction(SemanticsActions.OnClick)
        pass(300)
    }

    @Test
    fun aPhotoFromTheGalleryIsUploadedAndHandedInAsHomework() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        openMePage()
        click(t("home_work.homework_check"))
        // The camera opens at once; there is no camera app here
        waitForText(t("upload.device_no_camera"))
        click(t("common.submit"))
        answerGalleryWithPng()
        // Uploaded, checked, handed in: the points toast, the success toast and back to the hub
        waitForToast(t("common.homework_upload_success"))
        assertTrue(ShadowToast.shownToastCount() >= 2)
        waitForText(t("home_work.intelligent_paper"))
    }

    @Test
    fun aQuestionPictureBringsBackSimilarQuestions() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        openMePage()
        click(t("home_work.one_to_many"))
        waitForText(t("one_to_many.select_image"))
        clickFirst(t("one_to_many.select_image"))
        answerGalleryWithPng()
        click(t("one_to_many.analyze"))
        // The question bank's matches, numbered, on the result screen
        waitForText(t("one_to_many.try_another"))
        scrollTo("1. ")
        scrollTo("2. ")
        click(t("one_to_many.try_another"))
        waitForText(t("one_to_many.select_image"))
    }

    @Test
    fun aSmartPaperIsGeneratedFromTheChosenChaptersAndOffersItsPdfForSaving() {
        openMePage()
        // The Me page's hub leaves the smart paper out; the full hub (back from one-to-many) has it
        click(t("home_work.one_to_many"))
        waitForText(t("one_to_many.select_image"))
        tapBack()
        scrollTo(t("home_work.intelligent_paper"))
        click(t("home_work.intelligent_paper"))
        // Middle school's subjects from the backend; math has the questions
        scrollTo(t("smart_paper.select_range"))
        waitForText("Chinese")
        click("Chinese")
        click("Math")
        click(t("smart_paper.select_range"))
        waitForText("1.1 The number line")
        click("1.1 The number line")
        click("1.2 Absolute value")
        click(t("common.confirm"))
        scrollTo(t("smart_paper.generate"))
        click(t("smart_paper.generate"))
        waitForText(t("smart_paper.download_pdf"))
        // A single choice and a fill-in-the-blank from the two sections
        waitForText("Which number lies to the left of -2", substring = true)
        scrollTo("The absolute value of -7 is ____.")
        // Saved through the system file picker, under the paper's title (the PDF itself is drawn by
        // PdfDocument, whose native side Robolectric lacks)
        click(t("smart_paper.download_pdf"))
        val create = startedForResult(Intent.ACTION_CREATE_DOCUMENT)
        assertEquals("Math practice paper.pdf", create.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun theHubsCardsOpenTheirScreens() {
        // Word study asks for the microphone first
        shadowOf(compose.activity).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openMePage()
        val cards = listOf(
            "home_work.homework_check" to t("common.not_phote"),
            "home_work.error_notebook" to "|-5| + |3| = ?",
            "home_work.homework_correction" to t("home_work.homework_record"),
            "home_work.one_to_many" to t("one_to_many.select_image"),
            "home_work.intelligent_paper" to t("smart_paper.title"),
            "home_work.word_study" to t("home_work.word_study"),
        )
        for ((card, shown) in cards) {
            // The full hub is where one-to-many goes back to
            click(t("home_work.one_to_many"))
            waitForText(t("one_to_many.select_image"))
            tapBack()
            waitForText(t("home_work.homework_check_hint"))
            scrollTo(t(card))
            click(t(card))
            waitForText(shown, substring = true)
            assertFalse(card, isShown(t("home_work.homework_check_hint")))
            // Back until the Me page shows again
            repeat(4) {
                if (isShown(Seed.STUDENT_NAME, substring = true)) return@repeat
                if (isShown(t("settings.my"))) click(t("settings.my")) else tapBack()
                pass(300)
            }
            waitForText(Seed.STUDENT_NAME, substring = true)
        }
    }

    /** Swipes the screen's lists up until [text] shows. */
    private fun scrollTo(text: String) {
        repeat(15) {
            if (isShown(text, substring = true)) return
            val lists = compose.onAllNodes(hasScrollAction())
            for (i in 0 until lists.fetchSemanticsNodes().size) runCatching { lists[i].performTouchInput { swipeUp() } }
            pass(300)
        }
        waitForText(text, substring = true)
    }
}
