/*
 * A StudyRoomBase subtype carrying a MetaDataModel and the oneToOneActive flag.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel

internal data class UpdateMetadata(
    val metadata: MetaDataModel,
    val oneToOneActive: Boolean
) : StudyRoomBase()
