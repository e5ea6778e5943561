/*
 * Serializable response holding a single integer id field.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserAuthResponse(
    val id: Int
)
