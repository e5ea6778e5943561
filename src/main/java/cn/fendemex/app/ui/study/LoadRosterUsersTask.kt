/*
 * Wraps the callback-based user list fetch for the item's class as a suspending call that yields
 * true from onSuccess and false from onError.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.ClassState
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LoadRosterUsersTask(
    private val item: ClassroomItem,
    private val classState: ClassState,
) {
    /**
     * Only the first page of up to 100 users is requested.
     */
    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { continuation ->
        classState.getClassUserList(
            classId = item.classId,
            pageNo = 1,
            pageSize = 100,
            onError = { continuation.resume(false) },
            onSuccess = { continuation.resume(true) }
        )
    }
}
