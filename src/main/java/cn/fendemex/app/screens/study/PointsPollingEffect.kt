/*
 * Polls lesson points every 15 seconds while courseware is open and the class, lesson and group
 * ids are all known. Each response is split into two side totals, which are passed to onScores.
 * The effect restarts whenever one of its keys changes, and leaving composition cancels the loop
 * at its delay.
 */
package cn.fendemex.app.screens.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cn.fendemex.app.viewmodel.PointsState
import kotlinx.coroutines.delay

@Composable
fun PointsPollingEffect(
    classId: Int?,
    lessonId: Int?,
    groupId: Int?,
    isOpenCourseware: Boolean,
    pointsState: PointsState?,
    onScores: (Int, Int) -> Unit
) {
    LaunchedEffect(classId, lessonId, groupId, isOpenCourseware) {
        if (classId == null || lessonId == null || groupId == null || !isOpenCourseware) return@LaunchedEffect

        println("getPointsLessonList->classId:$classId lessonId:$lessonId groupId:$groupId")
        while (true) {
            try {
                pointsState?.getPointsLessonList(classId, lessonId, groupId) { data ->
                    println("积分查询成功，获取到 ${data.size} 条数据，房间ID: $classId, 课堂ID: $lessonId, 分组ID: $groupId")
                    // Odd team ids add to the right total, while even or missing ids add to the
                    // left. For example, team 1 with 5 points and team 2 with 3 points give left 3
                    // and right 5.
                    val (s1, s2) = data.fold(0 to 0) { (s1, s2), p ->
                        if ((p.teamId ?: 0) % 2 == 1) s1 to (s2 + p.amount) else (s1 + p.amount) to s2
                    }
                    onScores(s1, s2)
                    println("积分统计完成 - 左边积分: $s1, 右边积分: $s2")
                }
            } catch (e: Exception) {
                println("积分查询异常: ${e.message}")
            }
            // The wait counts from the end of the request call, so failures are retried on the
            // same 15-second schedule.
            delay(15_000)
        }
    }
}
