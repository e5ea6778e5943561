// Stand-in for com.google.mlkit.vision.face.Face (ML Kit face-detection, not on Maven Central):
// one detected face. Tests build these to say which faces a frame holds (see FaceDetection).
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(
    val boundingBox: Rect,
    /** Null unless tracking is enabled, as in ML Kit. */
    val trackingId: Int? = null,
)
