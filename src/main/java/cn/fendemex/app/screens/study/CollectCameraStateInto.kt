package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState

/**
 * Feeds the view model's camera state into [oneToOneState], clearing it when
 * no view model is bound.
 */
internal suspend fun collectCameraStateInto(
    callViewModel: MutableState<cn.fendemex.app.rtccommon.CallViewModel?>,
    oneToOneState: cn.fendemex.app.ui.study.StudyRoomMetadataHolder,
) {
    // Clearing to null keeps camera state from an earlier view model from lingering in the holder.
    val vm = callViewModel.value ?: run {
        oneToOneState.metadataState.value = null
        return
    }
    vm.open1v1User.collect(MetaDataCollector(oneToOneState))
}
