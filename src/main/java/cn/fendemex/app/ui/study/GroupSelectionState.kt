/*
 * Holds Compose state for a group picker: loaded groups, members, selected index, a loaded flag
 * and an error, all replaced together by updateGroups.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.model.GroupVerbose
import cn.fendemex.app.model.UserClassVerbose

class GroupSelectionState {
    val groups = mutableStateOf<List<GroupVerbose>>(emptyList())
    val memberNames = mutableStateOf<List<UserClassVerbose>>(emptyList())
    val selectedIndex = mutableStateOf(0)
    val hasLoaded = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    /**
     * Out-of-range index falls back to the first group; null only when empty.
     */
    val selectedGroup: GroupVerbose?
        get() = groups.value.getOrNull(selectedIndex.value) ?: groups.value.firstOrNull()

    fun updateGroups(groups: List<GroupVerbose>, memberNames: List<UserClassVerbose>) {
        this.groups.value = groups
        this.memberNames.value = memberNames
        // For an empty list lastIndex is -1, so the range becomes 0..0 and the index resets to 0.
        this.selectedIndex.value = selectedIndex.value.coerceIn(0, groups.lastIndex.coerceAtLeast(0))
        this.errorMessage.value = null
        this.hasLoaded.value = true
    }
}
