/*
 * Serializable points entry with amount, type and time; remark defaults to null when absent.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointsHistory(
    val id: String,
    val points: Int,
    val type: String,
    val time: Long,
    val remark: String? = null // 备注
)
