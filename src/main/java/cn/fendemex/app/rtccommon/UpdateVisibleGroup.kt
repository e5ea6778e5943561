package cn.fendemex.app.rtccommon

import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal fun CallViewModel.updateVisibleGroup(
    normalizedGroupId: Int?,
    generation: Long
) {
    scope.launch {
        reconcileRemoteSubscriptions(desired = false)
        // A null group id skips the wait and restores visibility at once.
        if (normalizedGroupId != null) {
            // After a 1500 ms timeout, visibility is still restored if this generation is still
            // current.
            withTimeoutOrNull(1500L) {
                updateVisibleGroupCheck(normalizedGroupId)
            }
        }
        // Only apply the visible state if no newer group update has started meanwhile
        if (updateCounter.get() == generation) {
            reconcileRemoteSubscriptions(desired = true)
        }
    }
}
