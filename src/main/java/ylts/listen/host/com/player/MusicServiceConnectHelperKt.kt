/*
 * Supplies a fresh placeholder playback state in STATE_NONE, at position 0 and speed 0, tagged
 * with the sourceId that MusicServiceConnectHelper accepts.
 */
@file:JvmName("MusicServiceConnectHelperKt")

package ylts.listen.host.com.player

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat

val EMPTY_PLAYBACK_STATE: PlaybackStateCompat
    get() = PlaybackStateCompat.Builder()
        .setExtras(
            Bundle().apply {
                putInt("sourceId", 0x0102)
            }
        )
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()
