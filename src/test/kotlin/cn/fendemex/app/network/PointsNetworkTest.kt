package cn.fendemex.app.network

import cn.fendemex.app.model.PointListResponse
import cn.fendemex.app.model.PointSumResponse
import cn.fendemex.app.model.PointsClassListResponse
import cn.fendemex.app.model.PointsLessonListResponse
import cn.fendemex.app.model.PointsTotalListResponse
import cn.fendemex.app.model.PointsTotalResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The points screens: a student's records, the rules, sums and the rankings, as PointsState decodes them. */
@RunWith(RobolectricTestRunner::class)
class PointsNetworkTest : BackendTestBase() {

    @Test
    fun recordsRulesSumsAndRankings() = runBlocking<Unit> {
        val studentId = loginStudent()
        val mathClass = 1

        val records = PointsRepository.getPointList(userId = studentId.toLong(), pageNo = 1, pageSize = 20)
            .decoded(PointListResponse.serializer())
        assertEquals(4L, records.total)
        assertEquals(records.list.sortedByDescending { it.createTime }, records.list)
        assertEquals(25, records.list.sumOf { it.amount })

        val rules = PointsRepository.getPointRules()
        assertNotNull(rules)
        assertEquals(5, rules!!.rules.single { it.bizType == 100 }.amount)
        assertTrue(rules.dailyTotalCap > 0)

        assertEquals(20, PointsRepository.getPointSum(mathClass, userId = studentId).decoded(PointSumResponse.serializer()).sum)

        val classRanking = PointsRepository.getPointsClassList(classId = mathClass, sortDesc = true)
            .decoded(PointsClassListResponse.serializer())
        assertEquals(listOf("Li Lei" to 20, "Han Meimei" to 15, "Wang Fang" to 5), classRanking.list.map { it.username to it.amount })

        val lessonRanking = PointsRepository.getPointsLessonList(mathClass, lessonId = 1, sortDesc = false)
            .decoded(PointsLessonListResponse.serializer())
        assertEquals(listOf("Wang Fang", "Han Meimei", "Li Lei"), lessonRanking.list.map { it.username })

        val overall = PointsRepository.getPointsTotalList(sortDesc = true).decoded(PointsTotalListResponse.serializer())
        assertEquals("Li Lei" to 25, overall.list.first().let { it.username to it.amount })

        // Signing in to the lesson under way adds to the student's total.
        ClassroomRepository.signInLesson(2).ok()
        assertEquals(30, PointsRepository.getUserPointsTotal(studentId).decoded(PointsTotalResponse.serializer()).amount)
    }
}
