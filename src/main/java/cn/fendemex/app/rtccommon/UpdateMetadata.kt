/*
 * Sends new local participant metadata on the view model's scope and reports success or failure to
 * onResult from a main-dispatcher coroutine.
 */
package cn.fendemex.app.rtccommon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger

internal fun CallViewModel.updateMetadata(metadata: String, onResult: (Boolean, String) -> Unit) {
    scope.launch {
        try {
            room.localParticipant.updateMetadata(metadata)
            // A child launch on Main calls onResult instead of the outer coroutine's dispatcher.
            launch(Dispatchers.Main) {
                updateMetadataSucceeded(onResult)
            }
        } catch (e: Exception) {
            // An exception from the update is logged, then reported as a failure.
            AppLogger.logger.e("CallViewModel: metadata更新失败", emptyArray<Any>(), e)
            launch(Dispatchers.Main) {
                updateMetadataFailed(onResult, e)
            }
        }
    }
}
