/*
 * Holds one user's account and profile fields as an immutable value that kotlinx.serialization can
 * encode and decode.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * isCurrentUser has the class's only default, false, so decoding still succeeds when that key is
 * absent.
 */
@Serializable
data class User(
    val id: Int,
    val username: String,
    val role: Int,
    val gender: Int,
    val star: Int,
    val email: String?,
    val avatar: String?,
    val intro: String?,
    val extra: String?,
    val createTime: String,
    val updateTime: String,
    val isCurrentUser: Boolean = false,
    val mobile: String?,
)
