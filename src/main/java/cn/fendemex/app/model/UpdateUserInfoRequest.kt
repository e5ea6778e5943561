/*
 * Serializable update request: a required user id plus optional profile fields.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Fields absent from the JSON decode to their null defaults.
 */
@Serializable
data class UpdateUserInfoRequest(
    val id: Int,
    val username: String? = null,
    val role: Int? = null,
    val gender: Int? = null,
    val star: Int? = null,
    val email: String? = null,
    val avatar: String? = null,
    val intro: String? = null,
    val extra: String? = null
)
