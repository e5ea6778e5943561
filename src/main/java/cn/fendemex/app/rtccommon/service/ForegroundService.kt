/*
 * Promotes itself to a foreground service each time it is started, posting an ongoing notification
 * with a fixed title and a localized body. On Android O and later the channel group and channel
 * are registered before the notification is built and handed to startForeground.
 */
package cn.fendemex.app.rtccommon.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import cn.fendemex.app.Localization
import cn.fendemex.app.R


import notificationchannel.NotificationChannels

class ForegroundService : Service() {


    /**
     * Returning null leaves the service start-only, because binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {



        // create notification
        val title = "Example App"
        val body = Localization.translate("common.rtc_foreground_service_notice")

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.ensureGroup()
            val channel = NotificationChannels.buildChannel()
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        NotificationCompat.Builder(this, "livekit_example_foreground").apply {
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(title)
            setContentText(body)
        }.build().also {
            val id = 3456

            // start service
            startForeground(id, it)
        }
        
        // After the system kills the service, it is not recreated until it is started again.
        return Service.START_NOT_STICKY
    }

    companion object

}
