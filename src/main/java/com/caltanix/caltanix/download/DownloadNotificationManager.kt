/*
 * Shows one ongoing download notification on a low-importance channel and reports each show or
 * hide to a NotificationListener. The channel and a single reusable builder are set up once in
 * init, so showDownloadNotification can be called again to update the chapter count in place under
 * notification id 110, and hideDownloadNotification removes that same id.
 */
package com.caltanix.caltanix.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.caltanix.caltanix.MainActivity

import ylts.listen.host.com.R

/**
 * Same id is given to the builder and to the channel created in init.
 */
const val CHANNEL_ID = "ylts.listen.host.com.download"

class DownloadNotificationManager constructor(val context: Context, val listener: NotificationListener) {

    private var builder: NotificationCompat.Builder
    private val notificationManager: NotificationManagerCompat

    init {
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setOngoing(true)
                .apply {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // Tapping opens MainActivity in a fresh task; newer Android releases require a
                    // mutability flag such as FLAG_IMMUTABLE on PendingIntents.
                    val pendingIntent = PendingIntent.getActivity(context, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    setContentIntent(pendingIntent)
                    priority = NotificationCompat.PRIORITY_DEFAULT
                }
        notificationManager = NotificationManagerCompat.from(context)
        val name = "下载音频通知"
        val importance = NotificationManager.IMPORTANCE_LOW
        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
        notificationManager.createNotificationChannel(mChannel)
    }

    /**
     * Reuses the same builder and id, so calling with 3 after 2 replaces the earlier title instead
     * of adding a second notification.
     */
    fun showDownloadNotification(size: Int) {
        Log.d("aaa", "下载通知栏显示=====$size")
        val notification = builder.setContentTitle("$size" + "个章节音频在下载").build()
        notificationManager.notify(110, notification)
        listener.onNotificationPosted(110, notification)
    }

    fun hideDownloadNotification() {
        Log.d("aaa", "下载通知栏隐藏")
        notificationManager.cancel(110)
        listener.onNotificationCancelled(110)
    }

    interface NotificationListener {
        fun onNotificationPosted(notificationId: Int, notification: Notification)
        fun onNotificationCancelled(notificationId: Int)
    }
}
