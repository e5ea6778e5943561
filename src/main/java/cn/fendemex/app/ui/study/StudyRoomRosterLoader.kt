/*
 * Loads a classroom's groups and users into the roster, retrying within a 15-second overall limit,
 * with each load capped at 5 seconds. Mentors get every group; other users get only their own. If
 * no attempt succeeds, the roster gets the last error and is marked loaded.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.GroupState
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun loadRoster(
    classroomItem: ClassroomItem?,
    roster: GroupSelectionState,
    groupState: GroupState,
    classState: ClassState,
    appState: AppState,
) {
    // With no classroom the roster is cleared and nothing loads.
    val currentClassroom = classroomItem ?: run {
        roster.updateGroups(emptyList(), emptyList())
        return
    }
    var lastError: String? = null
    val loaded = withTimeoutOrNull(15000L) {
        // Up to four attempts, pausing between failed ones
        repeat(4) { attempt ->
            val groupsLoaded = withTimeoutOrNull(5000L) { groupState.loadGroups(currentClassroom) } == true
            if (!groupsLoaded) {
                // A timeout counts as a failure, just like a false result.
                lastError = groupState.errorMessage ?: "study_room_group_load_failed"
            } else {
                val usersLoaded = withTimeoutOrNull(5000L) { classState.loadClassUsers(currentClassroom) } == true
                if (!usersLoaded) {
                    lastError = classState.errorMessage ?: "study_room_user_load_failed"
                } else {
                    val users = classState.classUserListMap[currentClassroom.classId]?.list
                        ?: classState.classUserList?.list
                        .orEmpty()
                    val groups = groupState.groupList[currentClassroom.classId]?.list.orEmpty()
                    val userGroupId = appState.currentUser
                        ?.id
                        ?.let { currentUserId -> users.firstOrNull { it.userId == currentUserId }?.groupId }
                    when {
                        appState.isMentor -> {
                            roster.updateGroups(groups, users)
                            return@withTimeoutOrNull true
                        }
                        // A non-mentor without a matching group fails this attempt and is retried.
                        userGroupId != null && groups.any { it.id == userGroupId } -> {
                            roster.updateGroups(groups.filter { it.id == userGroupId }, users)
                            return@withTimeoutOrNull true
                        }
                        else -> lastError = "study_room_membership_missing"
                    }
                }
            }
            // The outer limit can cut the loop short: three attempts whose group loads time out
            // need 5 + 0.75 + 5 + 0.75 + 5 = 16.5 seconds.
            if (attempt < 3) delay(750L)
        }
        false
    }
    // Null means the 15-second limit ran out; false means four attempts failed.
    if (loaded != true) {
        roster.errorMessage.value = lastError ?: "study_room_membership_missing"
        roster.hasLoaded.value = true
    }
}
