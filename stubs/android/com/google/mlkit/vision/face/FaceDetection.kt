// Stand-in for com.google.mlkit.vision.face.FaceDetection (ML Kit face-detection, whose model
// can't be had here). It can't see faces: the faces in a frame are what [facesInFrame] says for
// that frame's bitmap (a test sets it, e.g. from the bitmap's pixels); by default a frame holds
// none. Detection on a closed detector fails, as in ML Kit.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    /** Stand-in only (ML Kit has no such member): the faces a frame's bitmap holds. */
    @JvmStatic
    @Volatile
    var facesInFrame: (Bitmap) -> List<Face> = { emptyList() }

    @JvmStatic
    fun getClient(): FaceDetector = StandInFaceDetector()

    private class StandInFaceDetector : FaceDetector {
        @Volatile
        private var closed = false

        override fun process(image: InputImage): Task<List<Face>> {
            if (closed) return Tasks.forException(IllegalStateException("This detector is already closed!"))
            return try {
                Tasks.forResult(facesInFrame(image.getBitmapInternal()).toList())
            } catch (e: Exception) {
                Tasks.forException(e)
            }
        }

        override fun close() {
            closed = true
        }
    }
}
