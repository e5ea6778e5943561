package gesture

/**
 * Trigger decision: no capture for this result.
 */
object NoCapture {
    override fun toString(): String = "NoCapture"
}
