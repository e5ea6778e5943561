/*
 * Serializable request pairing a class ID with a user ID.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AddUserToClassRequest(val classId: Int, val userId: Int)
