/*
 * Serializable root holding an optional Keywords object and optional version string.
 */
package cn.fendemex.app.unvalidatedmodel

import kotlinx.serialization.Serializable

@Serializable
data class SensitiveWords(val keywords: Keywords? = null, val version: String? = null)
