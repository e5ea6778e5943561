/*
 * Serializable element entry; a null baseType is omitted from request bodies.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class SmartPaperElement(
    val type: Int,
    val amount: Int,
    val difficult: Int,
    val baseType: Int? = null
)
