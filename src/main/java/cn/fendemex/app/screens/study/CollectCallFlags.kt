package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import androidx.datastore.core.l_2
import cn.fendemex.app.ui.study.StudyRoomInteractionController
import kotlinx.coroutines.flow.combine

/**
 * Mirrors camera / mic enabled flags into the runtime state, resetting both
 * toggles to false when the [callViewModel] is unbound.
 */
internal suspend fun collectCallFlags(
    callViewModel: MutableState<cn.fendemex.app.rtccommon.CallViewModel?>,
    studyRoomRuntime: StudyRoomInteractionController,
) {
    // With no view model bound, both toggles are set to false and nothing is collected.
    val vm = callViewModel.value ?: run {
        val toggleStates = studyRoomRuntime.state.toggleStates
        (toggleStates.b as MutableState<Boolean>).value = false
        (toggleStates.c as MutableState<Boolean>).value = false
        return
    }
    // combine emits only once both flows have emitted, then again whenever either one changes.
    combine(vm.cameraEnabledFlow, vm.micEnabledFlow) { cam, mic -> cam to mic }
        .collect(l_2(studyRoomRuntime, 1))
}
