package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * History defaults to null, so responses that omit it still deserialize.
 */
@Serializable
data class PointsModel(
    val userId: Int,
    val totalPoints: Int, // 总积分
    val level: Int, // 等级
    val pointsToNextLevel: Int, // 距离下一等级所需积分
    val monthlyPoints: Int, // 本月积分
    val weeklyPoints: Int,  // 本周积分
    val ranking: Int, // 排名
    val history: List<PointsHistory>? = null // 积分历史记录
)
