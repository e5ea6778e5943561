package cn.fendemex.app.screens.study

import cn.fendemex.app.ui.study.GroupSelectionState

/**
 * An empty group list forces index 0; otherwise it is clamped, e.g. 7 with three groups gives 2.
 */
private class GroupSelector(private val rosterState: GroupSelectionState) : (Int) -> Unit { override fun invoke(idx: Int) { if (rosterState.groups.value.isEmpty()) rosterState.selectedIndex.value = 0 else rosterState.selectedIndex.value = idx.coerceIn(0, rosterState.groups.value.lastIndex) } }
