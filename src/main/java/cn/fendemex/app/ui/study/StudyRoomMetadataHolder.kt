package cn.fendemex.app.ui.study

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.rtc.model.MetaDataModel

class StudyRoomMetadataHolder {
  val metadataState: MutableState<MetaDataModel?> = mutableStateOf(null)
  fun getMetadata() = metadataState.value

  fun withCredentials(
    metadata: MetaDataModel,
    url: String,
    token: String,
  ): MetaDataModel {
    val updated = metadata.copy(url = url, token = token)
    // Only metadata with a usable one-to-one call setup is kept as current
    metadataState.value = updated.takeIf(StudyRoomEffects::isCall1v1Configured)
    return updated
  }

  fun consumeMetadata(metadata: MetaDataModel): MetaDataModel =
    metadata.copy(url = null, token = null).also {
      metadataState.value = null
    }
}
