/*
 * Snapshot of player state and duration. isPlaying counts buffering or ready as playing only when
 * playback is also requested.
 */
package com.caltanix.caltanix.player

import androidx.media3.common.C
import androidx.media3.common.Player

class PlaybackState(private val playbackState: Int = Player.STATE_IDLE,
                             private val playWhenReady: Boolean = false,
                             val duration: Long = C.TIME_UNSET, //总时长
) {

    val isPlaying get() =
        (playbackState == Player.STATE_BUFFERING ||
                playbackState == Player.STATE_READY) &&
                playWhenReady
}
