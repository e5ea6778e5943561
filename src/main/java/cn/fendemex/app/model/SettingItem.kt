/*
 * Serializable record pairing integer type and status codes with a string value and text
 * timestamps.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class SettingItem(
    val id: Int,
    val type: Int,
    val value: String,
    val status: Int,
    val createTime: String,
    val updateTime: String,
)
