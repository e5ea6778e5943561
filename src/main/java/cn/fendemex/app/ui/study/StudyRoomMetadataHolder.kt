/*
 * Keeps the current MetaDataModel in Compose state. withCredentials returns a copy with the
 * call1v1 from and to fields set, and stores it only if isCall1v1Configured accepts it, otherwise
 * clearing the state. consumeMetadata clears the state and returns a copy with both fields set to
 * null.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.rtc.model.MetaDataModel

class StudyRoomMetadataHolder {
  val metadataState: MutableState<MetaDataModel?> = mutableStateOf(null)
  fun getMetadata() = metadataState.value

  fun withCredentials(
    metadata: MetaDataModel,
    from: String,
    to: String,
  ): MetaDataModel {
    val updated = metadata.copy(call1v1From = from, call1v1To = to)
    // Only metadata with a usable one-to-one call setup is kept as current
    metadataState.value = updated.takeIf(::isCall1v1Configured)
    return updated
  }

  fun consumeMetadata(metadata: MetaDataModel): MetaDataModel =
    metadata.copy(call1v1From = null, call1v1To = null).also {
      metadataState.value = null
    }
}
