// Stand-in for com.google.mlkit.vision.face.FaceDetector (ML Kit face-detection).
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

interface FaceDetector : Closeable {
    fun process(image: InputImage): Task<List<Face>>

    override fun close()
}
