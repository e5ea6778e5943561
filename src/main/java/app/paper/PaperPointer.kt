/*
 * Immutable value holding an image id, x and y coordinates, and receivedAt.
 */
package app.paper

data class PaperPointer(
    val imageId: String,
    val x: Float,
    val y: Float,
    val receivedAt: Long,
)
