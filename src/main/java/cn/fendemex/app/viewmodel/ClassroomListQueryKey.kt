/*
 * Bundles every classroom list filter and paging value into one immutable key compared field by
 * field.
 */
package cn.fendemex.app.viewmodel

data class ClassroomListQueryKey(
    val classId: Int?,
    val teacherId: Int?,
    val studentId: Int?,
    val name: String?,
    val teacherName: String?,
    val beginTime: String?,
    val endTime: String?,
    val pageNo: Int?,
    val pageSize: Int?
)
