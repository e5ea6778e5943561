/*
 * Holds the Victory gesture's confidence floor and its mutable match, miss, armed and cooldown
 * state, which the recognizer resets on close.
 */
package cn.fendemex.gesturerecognizer

class VictoryGestureTrigger(
    val minConfidence: Float = 0.75f
) {
    val gestureName = "Victory"
    var matchCount = 0
    var missCount = 0
    var armed = true
    var cooldownUntil = Long.MIN_VALUE

    init {
        require(minConfidence.isFinite() && minConfidence in 0f..1f){"minConfidence must be between 0 and 1"}
    }

    companion object
}
