/*
 * Serializable payload carrying one integer id, encoded by kotlinx.serialization as a one-field
 * object.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AddUserToClassResponse(
    val id: Int
)
