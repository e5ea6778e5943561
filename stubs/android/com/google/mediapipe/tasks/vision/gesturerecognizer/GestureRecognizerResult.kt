// Stand-in for com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizerResult
// (MediaPipe tasks-vision): the gestures found in one frame, one list of categories per hand.
package com.google.mediapipe.tasks.vision.gesturerecognizer

import com.google.mediapipe.tasks.components.containers.Category

class GestureRecognizerResult internal constructor(
    private val gestures: List<List<Category>>,
    private val timestampMs: Long,
) {
    fun gestures(): List<List<Category>> = gestures

    fun timestampMs(): Long = timestampMs
}
