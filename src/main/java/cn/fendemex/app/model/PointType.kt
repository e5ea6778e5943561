/*
 * Maps integer point codes to named point categories.
 */
package cn.fendemex.app.model

enum class PointType(val value: Int) {
    UNKNOWN(0),
    WORD_STUDY(1),
    CLASS_INTERACT(2),
    HOMEWORK_SUBMIT(3),
    HOMEWORK_EXCELLENT(4),
    WRONG_REVIEW(5),
    STREAK_7(6),
    STREAK_30(7),
    SIGN_IN(100);

    companion object {
        fun fromValue(value: Int): PointType {
            // Linear search over entries; an unmatched code such as 8 or 50 falls back to UNKNOWN.
            return entries.find { it.value == value } ?: UNKNOWN
        }
    }
}
