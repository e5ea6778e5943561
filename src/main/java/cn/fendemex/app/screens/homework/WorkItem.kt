package cn.fendemex.app.screens.homework

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps the JSON key "url".
 */
@Serializable
internal data class WorkItem(@SerialName("url") val url: String)
