/*
 * Requests one classroom page for each of seven day slots, 0 to 6. Each query covers the day range
 * TimeUtils builds for that slot's timestamp. Each success writes its total into courseCounts at
 * the slot index.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.viewmodel.ClassroomState

internal fun loadCourseCounts(
    userId: Int?,
    teacherId: Int?,
    studentId: Int?,
    currentDayOfWeek: Int,
    currentTimestamp: Long,
    pubUtil: TimeUtils,
    classroomState: ClassroomState,
    courseCounts: MutableState<List<Long>>,
    dayNames: List<String>
) {
    // Without a user id, nothing is requested.
    if (userId == null) return

    for (i in 0..6) {
        // The offset moves from today to slot i. With currentDayOfWeek 3, slot 0 is three days
        // back and slot 6 is three days ahead.
        val offset = i - currentDayOfWeek
        // The offset is made Long first, so the millisecond product is computed as Long.
        val targetTimestamp = currentTimestamp + offset.toLong() * 24 * 60 * 60 * 1000
        val timeInfo = TimeUtils.buildTimeInfo(targetTimestamp)
        val startDate = timeInfo.start.text
        val endDate = timeInfo.end.text

        classroomState.getClassroomListSnapshot(
            teacherId = teacherId,
            studentId = studentId,
            beginTime = startDate,
            endTime = endDate,
            pageNo = 1,
            pageSize = 100,
            onSuccess = { response -> updateCourseCount(courseCounts, i, dayNames, response) }
        )
    }
}
