package cn.fendemex.app.network

import cn.fendemex.app.model.ClassroomListResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.viewmodel.RtcState
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Joining the lesson under way: sign-in (SignInLessonTask), presence, then the RTC room and token RtcState fetches. */
@RunWith(RobolectricTestRunner::class)
class LessonRtcNetworkTest : BackendTestBase() {

    @Test
    fun studentSignsInAndGetsARoomAndTokenForTheLessonUnderWay() = runBlocking<Unit> {
        val studentId = loginStudent()
        val lesson = ClassroomRepository.getClassroomList(studentId = studentId)
            .decoded(ClassroomListResponse.serializer()).list.single { it.status == 1 }

        // The first sign-in earns the sign-in points the app pops up; a second one earns none.
        assertEquals(5, JsonElementUtil.getAwardedPoints(ClassroomRepository.signInLesson(lesson.id).ok()))
        assertNull(JsonElementUtil.getAwardedPoints(ClassroomRepository.signInLesson(lesson.id).ok()))
        assertTrue(PointsRepository.reportLessonPresence(lesson.id, studentId))

        val rtc = RtcState()
        val room = rtc.createLessonRtcRoomAwait(lesson.id).getOrThrow()
        assertEquals(room, rtc.lessonRtcRoomResponse?.room)
        val token = rtc.createRtcTokenAwait(room, """{"role":"student"}""").getOrThrow()
        assertNull(rtc.errorMessage)
        assertTrue(token.duration > 0)
        assertTrue(token.endpoint.isNotBlank())
        // The token admits this user to this room, carrying the metadata passed along.
        val claims = JsonElementUtil.stringToJsonObject(
            String(Base64.getUrlDecoder().decode(token.token.split('.')[1])),
        )
        assertEquals("Li Lei", JsonElementUtil.getString(claims, "name"))
        assertEquals("""{"role":"student"}""", JsonElementUtil.getString(claims, "metadata"))
        assertEquals(room, JsonElementUtil.getString(JsonElementUtil.getJsonObject(claims, "video"), "room"))
    }
}
