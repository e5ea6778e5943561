/*
 * Runs the ML Kit face detector on a bitmap and maps each detected face to a DetectedFaceRegion.
 */
package cn.fendemex.studyobserver.privacy

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import kotlinx.coroutines.tasks.await

/**
 * Detects faces in a bitmap using ML Kit.
 */
internal class MlKitFaceProcessor {

    val detector: FaceDetector = FaceDetection.getClient()

    suspend fun process(bitmap: Bitmap): List<DetectedFaceRegion> {
        // Rotation 0 tells ML Kit the bitmap is already upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        // Suspends until detection finishes; a failed task throws here.
        val faces = detector.process(image).await()
        return faces.map { face ->
            DetectedFaceRegion(
                trackingId = face.trackingId,
            )
        }
    }
}
