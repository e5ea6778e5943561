// Stand-in for com.google.mediapipe.tasks.components.containers.Category (MediaPipe tasks): one
// classification, e.g. the gesture "Victory" with its score. Tests build these to say which
// gesture a frame shows (see GestureRecognizer).
package com.google.mediapipe.tasks.components.containers

class Category(
    private val score: Float,
    private val categoryName: String,
) {
    fun score(): Float = score

    fun categoryName(): String = categoryName

    override fun toString(): String = "<Category \"$categoryName\" score=$score>"
}
