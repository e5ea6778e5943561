/*
 * Holds a user's serializable points summary (totals, level progress, ranking and optional
 * history) and turns a numeric point type into a translation key through PointType.fromValue.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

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

/**
 * The when has no else branch, so adding a PointType constant without a key here stops the build.
 */
fun pointTypeI18nKey(typeValue: Int): String {
    return when (PointType.fromValue(typeValue)) {
        PointType.SIGN_IN -> "points.type_sign_in"
        PointType.WORD_STUDY -> "points.type_word_study"
        PointType.CLASS_INTERACT -> "points.type_class_interact"
        PointType.HOMEWORK_SUBMIT -> "points.type_homework_submit"
        PointType.HOMEWORK_EXCELLENT -> "points.type_homework_excellent"
        PointType.WRONG_REVIEW -> "points.type_wrong_review"
        PointType.STREAK_7 -> "points.type_streak_7"
        PointType.STREAK_30 -> "points.type_streak_30"
        PointType.UNKNOWN -> "points.type_unknown"
    }
}
