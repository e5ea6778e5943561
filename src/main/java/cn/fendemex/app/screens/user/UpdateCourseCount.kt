/*
 * Stores one day's total from a classroom response into the count list and logs it.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.ClassroomListResponse

internal fun updateCourseCount(
    courseCounts: MutableState<List<Long>>,
    index: Int,
    dayNames: List<String>,
    response: ClassroomListResponse
) {
    val total = response.total
    // Copying instead of mutating gives the state a new list. The index must be valid for both
    // courseCounts and dayNames.
    val newList = courseCounts.value.toMutableList().apply { this[index] = total }
    courseCounts.value = newList
    println("ScheduleContent - ${dayNames[index]} 课堂数量: $total")
}
