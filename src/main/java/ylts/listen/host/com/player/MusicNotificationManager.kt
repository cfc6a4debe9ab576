/*
 * Builds and drives the now-playing media notification. The constructor creates a controller from
 * the session token, wraps it in a description adapter, and configures a CustomNotificationManager
 * with the channel, listener, dispatcher, small icon and action toggles. showNotification stores
 * the book title, chapter title and cover image URL, then attaches the player. The adapter reads
 * those stored fields whenever the notification asks for its title, text and large icon.
 * hideNotification detaches the player by passing null.
 */
package ylts.listen.host.com.player

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player

import ylts.listen.host.com.R

class MusicNotificationManager(
    val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: CustomNotificationManager.NotificationListener,
    controlDispatcher: MusicControlDispatcher
) {
    private val notificationManager: CustomNotificationManager
    /**
     * This default is shown until showNotification supplies a title, and chapterTitle starts with
     * the same text.
     */
    private var bookTitle: String = "月亮听书"

    private var chapterTitle: String = "月亮听书"

    private var bookImage: String? = null

    init {
        val mediaController = MediaControllerCompat(context, sessionToken)
        val adapter = DescriptionAdapter(mediaController)
        notificationManager = CustomNotificationManager.Builder(
            context,
            NOW_PLAYING_NOTIFICATION_ID,
            NOW_PLAYING_CHANNEL_ID,
            adapter,
            controlDispatcher
        ).setChannelNameResourceId(R.string.notification_channel_name)
            .setChannelDescriptionResourceId(R.string.notification_channel_description)
            .setNotificationListener(notificationListener)
            .build()
        notificationManager.setMediaSessionToken(sessionToken)
        notificationManager.setSmallIcon(R.mipmap.notification_logo)
        // The stop button is shown, while the fast-forward and rewind buttons are turned off.
        notificationManager.setUseStopAction(true)
        notificationManager.setUseFastForwardAction(false)
        notificationManager.setUseRewindAction(false)
    }


    companion object {
        const val NOW_PLAYING_CHANNEL_ID = "com.yueliang.MUSIC_CHANNEL_ID"
        const val NOW_PLAYING_NOTIFICATION_ID = 120
    }

    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    fun showNotification(
        bookTitle: String,
        chapterTitle: String,
        bookImage: String,
        player: Player
    ) {
        this.bookTitle = bookTitle
        this.chapterTitle = chapterTitle
        this.bookImage = bookImage
        // The fields are assigned before setPlayer, so any notification built from the player
        // already sees the new titles and image.
        notificationManager.setPlayer(player)
    }

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) :
        MediaDescriptionAdapter() {

        var currentIcon: String? = null

        var currentBitmap: Bitmap? = null

        override fun getCurrentContentTitle(player: Player): String {
            return bookTitle
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return controller.sessionActivity
        }

        override fun getCurrentContentText(player: Player): String? {
            return chapterTitle
        }

        override fun getCurrentLargeIcon(
            player: Player,
            callback: CustomNotificationManager.BitmapCallback
        ): Bitmap? {
            // The held bitmap is returned without loading only when currentIcon equals the current
            // image URL and a bitmap has been kept.
            if (currentIcon == bookImage && currentBitmap != null) {
                return currentBitmap
            }
            // Otherwise the image loads asynchronously: this call returns null now, and the bitmap
            // is later stored in currentBitmap and delivered through callback.onBitmap.
            Glide.with(context).asBitmap().load(bookImage).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    currentBitmap = resource
                    currentBitmap?.let { callback.onBitmap(it) }
                }
            })

            return null
        }

    }
}
