// Stand-in for livekit.org.webrtc.CameraXHelper and CameraXProvider (livekit-android-camerax):
// the CameraX camera provider the app registers with CameraCapturerUtils. The stand-in's CameraX
// provider opens the stand-in camera device (io.livekit.android.room.track.video.StandInCameraCapturer),
// which is always present, at the position the track options ask for.
package livekit.org.webrtc

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.video.CameraCapturerUtils
import io.livekit.android.room.track.video.StandInCameraCapturer

object CameraXHelper {
    @JvmStatic
    fun createCameraProvider(lifecycleOwner: LifecycleOwner): CameraXProvider = CameraXProvider(lifecycleOwner)
}

class CameraXProvider(
    val lifecycleOwner: LifecycleOwner,
) : CameraCapturerUtils.CameraProvider {
    override fun isSupported(context: Context): Boolean = true

    override fun provideCapturer(context: Context, options: LocalVideoTrackOptions): VideoCapturer =
        StandInCameraCapturer(options.position ?: CameraPosition.FRONT)
}
