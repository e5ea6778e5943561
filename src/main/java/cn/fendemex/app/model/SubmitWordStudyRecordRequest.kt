/*
 * Serializable payload pairing a user id with an integer score.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class SubmitWordStudyRecordRequest(
    val userId: Int,
    val score: Int
)
