/*
 * Holds one recognized gesture name, its confidence and its timestamp.
 */
package gesture

data class GestureDetection(
    val name: String?,
    val confidence: Float,
    val timestampMillis: Long,
)
