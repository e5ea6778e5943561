package cn.fendemex.app.screens.homework

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps the JSON key "url"; private, so usable only in this file.
 */
@Serializable
private data class WorkItem(@SerialName("url") val url: String)
