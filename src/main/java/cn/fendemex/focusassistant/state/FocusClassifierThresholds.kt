/*
 * Groups millisecond durations, each with a default, for phone and away streaks, writing hold and
 * hysteresis timing.
 */
package cn.fendemex.focusassistant.state

data class FocusClassifierThresholds(
    val phoneStreakMillis: Long = 10_000L,
    val awayStreakMillis: Long = 20_000L,
    val writingHoldMillis: Long = 15_000L,
    val hysteresisNegativeMillis: Long = 5_000L,
    val hysteresisReturnMillis: Long = 2_000L
) {
    companion object
}
