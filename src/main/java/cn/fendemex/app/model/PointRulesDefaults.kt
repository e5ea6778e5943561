/*
 * Built-in point configuration, with one PointRule per listed PointType, keyed by the type's
 * value.
 */
package cn.fendemex.app.model

/** 默认积分规则 */
object PointRulesDefaults {
    /**
     * Version 0 and a total cap of 200 equal the PointRulesConfig defaults; the six rules with a
     * named dailyCap add up to 415 (5+50+300+30+10+20), above that total.
     */
    val config = PointRulesConfig(
        version = 0,
        dailyTotalCap = 200,
        rules = listOf(
            PointRule(
                PointType.SIGN_IN.value, 5, dailyCap = 5
            ),
            PointRule(
                PointType.STREAK_7.value, 50, dailyCap = 50
            ),
            PointRule(
                PointType.STREAK_30.value, 300, dailyCap = 300
            ),
            PointRule(
                PointType.CLASS_INTERACT.value, 5, dailyCap = 30
            ),
            PointRule(
                PointType.HOMEWORK_SUBMIT.value, 10, dailyCap = 10
            ),
            PointRule(
                PointType.HOMEWORK_EXCELLENT.value, 20, dailyCap = 20
            ),
            PointRule(
                PointType.WRONG_REVIEW.value, 5, 20
            ),
            PointRule(
                PointType.WORD_STUDY.value, 10, 30
            )
        )
    )
}
