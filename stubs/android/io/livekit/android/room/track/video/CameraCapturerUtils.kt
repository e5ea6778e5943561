// Stand-in for io.livekit.android.room.track.video.CameraCapturerUtils (livekit-android): where the
// SDK finds a camera capturer. Registered providers (CameraX, livekit.org.webrtc.CameraXProvider)
// are asked first, the last registered first; with none, the stand-in camera device is used.
package io.livekit.android.room.track.video

import android.content.Context
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrackOptions
import java.util.concurrent.CopyOnWriteArrayList
import livekit.org.webrtc.VideoCapturer

object CameraCapturerUtils {
    interface CameraProvider {
        fun isSupported(context: Context): Boolean

        fun provideCapturer(context: Context, options: LocalVideoTrackOptions): VideoCapturer
    }

    private val providers = CopyOnWriteArrayList<CameraProvider>()

    fun registerCameraProvider(cameraProvider: CameraProvider) {
        providers.addIfAbsent(cameraProvider)
    }

    fun unregisterCameraProvider(cameraProvider: CameraProvider) {
        providers.remove(cameraProvider)
    }

    internal fun createCameraCapturer(context: Context, options: LocalVideoTrackOptions): VideoCapturer =
        providers.reversed().firstOrNull { it.isSupported(context) }?.provideCapturer(context, options)
            ?: StandInCameraCapturer(options.position ?: CameraPosition.FRONT)
}
