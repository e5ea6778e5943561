/*
 * Serializable page of setting items, carrying page number, page size and a Long total.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class SettingsResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<SettingItem>,
)
