/*
 * Decodes a classroom-creation reply body into its single numeric id.
 */
package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateClassroomResponse(
    @SerialName("id") val id: Int,
)
