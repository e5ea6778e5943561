/*
 * Groups a room, an optional URL, a token and a metadata model into one value.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel

data class StudyRoomCredentials(
  val room: String,
  val url: String?,
  val token: String,
  val metadata: MetaDataModel,
)
