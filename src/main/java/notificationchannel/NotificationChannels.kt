package notificationchannel

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.google.android.gms.internal.mlkit_vision_common.w6_2

/**
 * The notification channel of the RTC foreground service ("livekit_example_foreground"), in the
 * app's RTC channel group. Channels exist from API 26.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {
    private const val GROUP_ID = "rtc"
    private const val CHANNEL_ID = "livekit_example_foreground"

    /** Creates the RTC channel group if the system does not have it yet. */
    @JvmStatic
    fun ensureGroup() {
        val context = checkNotNull(w6_2.a) { "the application context is not set" }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.notificationChannelGroups.none { it.id == GROUP_ID }) {
            manager.createNotificationChannelGroup(NotificationChannelGroup(GROUP_ID, "RTC"))
        }
    }

    /** The foreground-service channel, in the RTC group; the caller registers it. */
    @JvmStatic
    fun buildChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "RTC", NotificationManager.IMPORTANCE_LOW).apply { group = GROUP_ID }
}
