/*
 * Serializable pairing of an integer id with a name for one textbook entry.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class TextbookItem(
    val id: Int,
    val name: String
)
