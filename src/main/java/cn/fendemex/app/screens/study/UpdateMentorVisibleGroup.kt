package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.GroupVerbose
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.viewmodel.AppState

/**
 * Passes the current group's id (or null when it is not positive) to
 * [CallViewModel.updateVisibleGroup]; only done for mentors outside
 * experience classes.
 */
internal fun updateMentorVisibleGroup(
    appState: AppState,
    isExperienceClass: Boolean,
    curClassGroupVerbose: GroupVerbose,
    callViewModel: MutableState<CallViewModel?>,
) {
    // Non-mentors and experience classes leave the visible group untouched.
    if (!appState.isMentor || isExperienceClass) return
    val vm = callViewModel.value ?: return
    // Ids of zero or below become null; for example, id 0 passes null.
    val gid = curClassGroupVerbose.id.takeIf { it > 0 }
    vm.updateVisibleGroup(gid)
}
