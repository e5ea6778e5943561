package cn.fendemex.app.model

/**
 * Returns a translation key. With no else branch, every new PointType entry needs a key here
 * before this compiles.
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
