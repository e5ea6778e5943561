/*
 * Passes each incoming metadata item into the holder's metadataState, so the state always reflects
 * the latest emission; null input clears it as well.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.ui.study.StudyRoomMetadataHolder
import cn.fendemex.app.ui.study.isCall1v1Configured
import kotlinx.coroutines.flow.FlowCollector

class MetaDataCollector(private val stateHolder: StudyRoomMetadataHolder) : FlowCollector<MetaDataModel?> {
    override suspend fun emit(item: MetaDataModel?) {
        // Metadata that fails the check is stored as null.
        stateHolder.metadataState.value = item?.takeIf(::isCall1v1Configured)
    }
}
