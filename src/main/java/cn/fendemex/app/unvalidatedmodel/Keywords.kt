/*
 * Serializable holder whose word list comes from the serialized name "default", null if absent.
 */
package cn.fendemex.app.unvalidatedmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Keywords(@SerialName("default") val defaultWords: List<String>? = null)
