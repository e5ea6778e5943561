/*
 * Loads the home-page classroom list for one user. When the same-day cache flag is set, it shows
 * the cached classrooms first. It then requests the first page of classrooms for the given
 * teacher, student and time range. On success, loadClassroomList reads the stored result back from
 * ClassroomState, publishes it and passes its class ids to loadMissingClassUsers. If the caller
 * holds no discoverable classes, it also requests their first page through ClassState.
 */
package cn.fendemex.app.components

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.ClassroomVerbose
import cn.fendemex.app.model.UserGroupVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ClassroomListLoader(
    private val userId: Int?,
    private val appState: AppState,
    private val hasCurrentDayClassroomCache: Boolean,
    private val displayedClassrooms: MutableState<List<ClassroomVerbose>>,
    private val classroomState: ClassroomState,
    private val beginTime: String?,
    private val endTime: String?,
    private val teacherId: Int?,
    private val studentId: Int?,
    private val discoverableClasses: List<ClassVerbose>,
    private val classState: ClassState,
    private val loadedClassIds: MutableState<Set<Int>>,
    private val classMembersMap: MutableState<MutableMap<Int, List<UserGroupVerbose>>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Without a user id nothing is requested, and displayedClassrooms keeps its current value.
        if (userId == null) {
            println("首页-课堂-用户ID为空，无法加载课堂列表")
            return
        }

        println("首页-课堂-开始加载课堂列表，角色=${if (appState.isMentor) "学长" else "学生"}")

        if (hasCurrentDayClassroomCache) {
            println("首页-课堂-命中当天课堂缓存，先展示缓存并后台刷新")
            // The cache is shown before the request so the section has content while it runs; null
            // list data shows an empty list.
            displayedClassrooms.value = classroomState.classroomListData?.list ?: emptyList()
        }

        try {
            println("MyClassroomSection 查询时间范围: $beginTime 至 $endTime")
            x6_2.h?.getTimestamp({ ignoreTimestamp(it) })
            // Only five classrooms are requested, and displayedClassrooms is replaced only in
            // onSuccess, so after a failure it keeps the cached or earlier value.
            classroomState.getClassroomList(
                teacherId = teacherId,
                studentId = studentId,
                beginTime = beginTime,
                endTime = endTime,
                pageNo = 1,
                pageSize = 5,
                onSuccess = { loadClassroomList(classroomState, displayedClassrooms, loadedClassIds, classState, classMembersMap) },
            )

            // This request is skipped whenever the caller already passes a non-empty discoverable
            // list.
            if (discoverableClasses.isEmpty()) {
                classState.getDiscoverableClassList(
                    pageNo = 1,
                    pageSize = 20,
                    onSuccess = { logJoinableListLoaded() },
                )
            }
        } catch (e: Exception) {
            // Cancellation gets its own log message; neither branch rethrows, so the method simply
            // returns.
            if (e is CancellationException) {
                println("首页-课堂-协程已取消，停止加载课堂列表")
            } else {
                println("首页-课堂-加载课堂列表失败: ${e.message}")
            }
        }
    }

    private companion object {
        fun logJoinableListLoaded() {
            println("首页-可加入房间-获取列表成功")
        }

        fun ignoreTimestamp(@Suppress("UNUSED_PARAMETER") timestampMillis: Long) {}

        fun loadClassroomList(
            classroomState: ClassroomState,
            displayedClassrooms: MutableState<List<ClassroomVerbose>>,
            loadedClassIds: MutableState<Set<Int>>,
            classState: ClassState,
            classMembersMap: MutableState<MutableMap<Int, List<UserGroupVerbose>>>,
        ) {
            // The list comes from ClassroomState, not from a callback argument, and null list data
            // becomes an empty list.
            val classrooms = classroomState.classroomListData?.list ?: emptyList()
            displayedClassrooms.value = classrooms
            println("首页-课堂-获取到课堂列表，数量: ${classrooms.size}")

            val classIds = classrooms.map { it.classId }
            // A new ArrayList of ids is passed, so classIds 3, 7, 3 give [3, 7, 3], duplicates
            // kept.
            loadMissingClassUsers(loadedClassIds, classState, classMembersMap, ArrayList(classIds))
        }
    }
}
