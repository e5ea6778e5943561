package cn.fendemex.gesturerecognizer

class VictoryGestureTrigger(
    val minimumConfidence: Float = 0.75f
) {
    val gestureName = "Victory"
    var consecutiveHits = 0
    var missStreak = 0
    var armed = true
    var lastEventTimestamp = Long.MIN_VALUE

    init {
        // Rejects NaN and any value outside 0 to 1.
        require(minimumConfidence.isFinite() && minimumConfidence in 0f..1f){"minimumConfidence must be between 0 and 1"}
    }

    companion object
}
