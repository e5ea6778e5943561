/*
 * Holds optional extra user profile fields that kotlinx.serialization can encode and decode.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks any of these keys still decodes.
 */
@Serializable
data class UserExtra(
    var birthDateStr: String? = null,
    var gradeId: Int? = null,               //年级
    var textbookVersionId: Int? = null,     //教材版本
    var province: String? = null,           //省份
    var wechat: String? = null,             //微信
)
