/*
 * Serializable record pairing an integer id with a name, read and written by
 * kotlinx.serialization.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GradeItem(
    val id: Int,
    val name: String
)
