/*
 * Serializable record of a user's wrong question; omitted optional fields decode to null or empty
 * strings.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class WrongQuestionVerbose(
    val id: Int,
    val userId: Int,
    val subject: Int? = null,
    val content: String = "",
    val createTime: String = "",
    val updateTime: String = "",
    val username: String? = null,
    val avatar: String? = null,
)
