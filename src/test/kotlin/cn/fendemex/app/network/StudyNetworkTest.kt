package cn.fendemex.app.network

import cn.fendemex.app.model.WorkListResponse
import cn.fendemex.app.model.WorkVerbose
import cn.fendemex.app.model.WrongQuestionQuery
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.viewmodel.QuestionState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** Homework (HomeworkState), the wrong-question book (WrongQuestionState) and asking a question (QuestionState). */
@RunWith(RobolectricTestRunner::class)
class StudyNetworkTest : BackendTestBase() {

    @Test
    fun homeworkListDetailAndHandingIn() = runBlocking<Unit> {
        val studentId = loginStudent()

        val works = HomeworkRepository.getWorks(userId = studentId).decoded(WorkListResponse.serializer())
        assertEquals(listOf(0, 1), works.list.map { it.state })
        val checked = HomeworkRepository.getWorkDetail(works.list[1].id).decoded(WorkVerbose.serializer())
        assertEquals(80, checked.score)
        assertEquals("Math Study Room", checked.className)
        assertTrue(checked.mark!!.contains("/files/"))

        val page = """{"work":[{"url":"http://127.0.0.1:18080/files/f00001/seed-page-1.png"}]}"""
        val created = HomeworkRepository.createWork(classId = 1, lessonId = 2, userId = studentId, subject = 2, content = page)
        assertTrue(created.isSuccess)
        assertEquals(10, JsonElementUtil.getAwardedPoints(created.data))
        val newId = JsonElementUtil.getInt(created.data, "id")

        val handedIn = HomeworkRepository.getWorkDetail(newId).decoded(WorkVerbose.serializer())
        assertEquals(0, handedIn.state)
        assertEquals(page, handedIn.content)
        Backend.gradeWork(newId, all = 10, right = 9)
        val graded = HomeworkRepository.getWorkDetail(newId).decoded(WorkVerbose.serializer())
        assertEquals(1 to 90, graded.state to graded.score)
        assertEquals(3L, HomeworkRepository.getWorks(userId = studentId).decoded(WorkListResponse.serializer()).total)
    }

    @Test
    fun wrongQuestionBookBySubject() = runBlocking<Unit> {
        val studentId = loginStudent()
        val math = WrongQuestionRepository.getWrongQuestions(WrongQuestionQuery(userId = studentId, subject = 2))
        assertEquals(2L, math.total)
        assertTrue(math.list.first().content.startsWith("If 2x - 4 = 10"))
        // Subject 0 means "all subjects".
        assertEquals(3L, WrongQuestionRepository.getWrongQuestions(WrongQuestionQuery(userId = studentId, subject = 0)).total)
    }

    @Test
    fun askingAQuestionKeepsItsId() = runBlocking<Unit> {
        val studentId = loginStudent()
        val state = QuestionState()
        val id = state.createQuestionAwait(studentId, 2, "Why is |-5| equal to 5?", "http://127.0.0.1:18080/files/f00001/seed-page-1.png")
            .getOrThrow()
        assertTrue(id > 0)
        assertEquals(id, state.lastQuestionId)
        assertNull(state.errorMessage)
    }
}
