/*
 * Connects to MusicService through a MediaBrowserCompat and republishes session state as LiveData.
 * Constructing the helper starts the connection at once. When it succeeds, the callback creates a
 * MediaControllerCompat, seeds playbackState with EMPTY_PLAYBACK_STATE, registers a controller
 * callback and sets isConnected to true. The controller callback forwards playback states that
 * carry the expected sourceId, and any non-null extras; session destruction is handled like a
 * suspended connection. getInstance keeps one shared helper behind double-checked locking.
 */
package ylts.listen.host.com.player

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.lifecycle.MutableLiveData

class MusicServiceConnectHelper(context: Context, serviceComponent: ComponentName) {

    /**
     * This is assigned only in onConnected. Reading transportControls before isConnected reports
     * true throws, because the lateinit field is still unset.
     */
    private lateinit var mediaController: MediaControllerCompat

    /**
     * Values are posted, not set, so observers receive the initial false asynchronously on the
     * main thread.
     */
    val isConnected = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    val playbackState = MutableLiveData<PlaybackStateCompat>()

    val extrasChanged = MutableLiveData<Bundle?>().apply {
        postValue(null)
    }

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    /**
     * connect() runs during construction, so mediaBrowserConnectionCallback must be declared above
     * this property; property initializers run in declaration order.
     */
    private val mediaBrowser = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback, null
    ).apply { connect() }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            Log.d("aaa", "链接===========onConnected")
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                // Seeding with the empty state, which carries the accepted sourceId, gives
                // observers a STATE_NONE value before any real update arrives.
                this@MusicServiceConnectHelper.playbackState.postValue(EMPTY_PLAYBACK_STATE)
                registerCallback(MediaControllerCallback())
            }
            isConnected.postValue(true)

        }

        override fun onConnectionSuspended() {
            Log.d("aaa", "链接===========onConnectionSuspended")
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            Log.d("aaa", "链接===========onConnectionFailed")
            isConnected.postValue(false)
        }
    }

    /**
     * 获得TransportControls的引用，进行音乐播放控制
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.apply {
                // States whose extras lack a sourceId of 0x0102 are dropped, and
                // EMPTY_PLAYBACK_STATE sets that same value.
                if (extras?.get("sourceId") == 0x0102) {
                    this@MusicServiceConnectHelper.playbackState.postValue(state)
                }
            }
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {

        }

        override fun onExtrasChanged(extras: Bundle?) {
            super.onExtrasChanged(extras)
            extras?.apply {
                extrasChanged.postValue(extras)
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        }

        override fun onSessionDestroyed() {
            // This reuses the suspend handler, so observers see isConnected become false when the
            // session goes away.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        @Volatile
        private var instance: MusicServiceConnectHelper? = null

        /**
         * Only the first context passed is used. Later calls return the existing instance whatever
         * their argument.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: MusicServiceConnectHelper(
                    context,
                    ComponentName(context, MusicService::class.java)
                )
                    .also { instance = it }
            }
    }

}
