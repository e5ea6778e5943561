/*
 * Holds one user's full profile as a serializable record, where email, avatar, intro, extra and
 * mobile may be null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class UserVerbose(
    val id: Int,
    val username: String,

    val role: Int,
    val gender: Int,

    val email: String?,
    val avatar: String?,
    val intro: String?,
    val extra: String?,

    val star: Int,

    val createTime: String,
    val updateTime: String,

    val mobile: String?
)
