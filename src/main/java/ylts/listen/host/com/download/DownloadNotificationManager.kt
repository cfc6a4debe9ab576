/*
 * Shows and removes the single ongoing notification that reports how many chapters are
 * downloading. The constructor prepares a reusable builder whose tap opens `MainActivity` in a
 * fresh task, and registers a low-importance channel where the platform needs one. Each show or
 * hide call is forwarded to the `NotificationListener` so its owner can react.
 */
package ylts.listen.host.com.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ylts.listen.host.com.MainActivity
import ylts.listen.host.com.R

const val CHANNEL_ID = "ylts.listen.host.com.download"
private const val NOTIFICATION_ID = 110

class DownloadNotificationManager(
    val context: Context,
    val listener: NotificationListener
) {
    private val notificationManager: NotificationManagerCompat
    private var builder: NotificationCompat.Builder

    init {
        // The builder is kept and reused. Each show call changes its title and builds a new
        // `Notification` from it.
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(false)
            .setOngoing(true)

        val intent1 = Intent(context, MainActivity::class.java)
        intent1.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // `FLAG_IMMUTABLE` is required for `PendingIntent`s on Android 12 and later.
        // `FLAG_UPDATE_CURRENT` makes a repeat with the same request code update the existing
        // intent.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 123, intent1,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        notificationManager = NotificationManagerCompat.from(context)
        // Channels exist only from Android 8.0. Creating a channel that already exists leaves it
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "aaa",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showDownloadNotification(size: Int) {
        Log.d("aaa", "下载通知栏显示=====$size")
        val notification = builder
            .setContentTitle("$size" + "个章节音频在下载")
            .build()

        // The same id is used each time, so a new count replaces the shown notification instead of
        // adding a second one.
        notificationManager.notify(NOTIFICATION_ID, notification)
        listener.onNotificationPosted(NOTIFICATION_ID, notification)
    }

    fun hideDownloadNotification() {
        Log.d("aaa", "下载通知栏隐藏")
        notificationManager.cancel(NOTIFICATION_ID)
        listener.onNotificationCancelled(NOTIFICATION_ID)
    }


    /**
     * Told after every post and cancel, with the same id and notification that were passed to the
     * system.
     */
    interface NotificationListener {
        fun onNotificationPosted(notificationId: Int, notification: Notification)
        fun onNotificationCancelled(notificationId: Int)
    }
}
