/*
 * Turns the callback-based group list fetch for the item's class into a suspending call that
 * returns true on success and false on error.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.GroupState
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LoadRosterGroupsTask(
    private val groupState: GroupState,
    private val item: ClassroomItem,
) {
    /**
     * Suspends until either callback fires; only page 1, at most 100 groups, is requested.
     */
    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { continuation ->
        groupState.getGroupList(
            classId = item.classId,
            pageNo = 1,
            pageSize = 100,
            forceRefresh = true,
            onSuccess = { continuation.resume(true) },
            onError = { continuation.resume(false) }
        )
    }
}
