package cn.fendemex.app.ui

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import cn.fendemex.app.Localization
import cn.fendemex.app.screens.courseware.CoursewareJsBridge
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import stubs.backend.Seed

/** The word study in the study room: the courseware page's score reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class WordStudyTest : AppScreenTest() {

    @Test
    fun theCoursewarePagesScoreDuringTheWordStudyIsRecorded() {
        // The lesson began two minutes ago: the student's word study (the courseware) is under way
        val login = call("POST", "/api/v1/user/token", null, buildJsonObject {
            put("loginType", 2); put("account", Seed.MENTOR_PHONE); put("secret", Seed.MENTOR_PASSWORD)
        }.toString())
        val now = Instant.now()
        call("PUT", "/api/v1/lesson", login["token"]!!.jsonPrimitive.content, buildJsonObject {
            put("id", LESSON_UNDER_WAY); put("beginTime", now.minusSeconds(120).toString()); put("endTime", now.plusSeconds(3480).toString())
        }.toString())
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        waitForText(t("room.enter"))
        compose.onAllNodesWithText(t("room.enter"))[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Math evening study: linear equations（Group A）")
        // The courseware page shows, with the app's bridge under the name the page calls
        var bridge: CoursewareJsBridge? = null
        waitUntil("the courseware page's bridge") {
            bridge = webViews(compose.activity.window.decorView)
                .firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface("xdyAndroid") as? CoursewareJsBridge }
            bridge != null
        }
        // The page reports the student's score, off the main thread as a WebView does
        Thread { bridge!!._js2native("updateScore", """{"score":8}""") }.apply { start(); join() }
        val student = Backend.userIdOf(Seed.STUDENT_PHONE)!!
        waitUntil("the word-study record") { Backend.wordStudies().isNotEmpty() }
        assertEquals(listOf(student to 8), Backend.wordStudies())
        // The stand-in awards the word study's 10 points, and the app tells the student
        waitUntil("the points toast") { ShadowToast.getTextOfLatestToast() == Localization.format("points.awarded_toast", 10) }
    }

    private fun webViews(view: View): List<WebView> =
        (if (view is WebView) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } } ?: emptyList())

    private companion object {
        /** The seed's lesson under way (the second lesson seeded). */
        const val LESSON_UNDER_WAY = 2
    }
}
