/*
 * Serializable request body for creating a user, where username is the only field without a
 * default and so the only one input must supply.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * When decoded, any optional field missing from the input takes its null default.
 */
@Serializable
data class CreateUserRequest(
    val username: String,          // 用户名
    val role: Int? = null,         // 角色
    val gender: Int? = null,       // 性别
    val star: Int? = null,         // 星级
    val email: String? = null,     // 邮箱
    val avatar: String? = null,    // 头像
    val intro: String? = null,     // 介绍
    val extra: String? = null      // 额外扩展字段
)
