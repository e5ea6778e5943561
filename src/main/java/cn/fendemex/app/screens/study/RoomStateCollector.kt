package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import kotlinx.coroutines.flow.combine

/**
 * Returns at once when no view model is set; otherwise suspends while both flows emit, merging
 * each pair with roomCombiner.
 */
private suspend fun collectRoomState(callViewModel: MutableState<CallViewModel?>, studyRoomInteraction: StudyRoomInteractionState) { callViewModel.value?.let { v -> combine(v.toggleState, v.extraToggleState, ::roomCombiner).collect(studyRoomInteraction) } }
