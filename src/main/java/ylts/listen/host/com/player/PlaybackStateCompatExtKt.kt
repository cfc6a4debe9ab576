/*
 * Adds read-only helpers on PlaybackStateCompat. They group raw state codes into prepared,
 * playing, paused and stopped, test action bitmasks for which controls are enabled, name the state
 * for logging, and estimate the live position. Each one is a computed property, so it reflects the
 * state object it is read from without caching.
 */
@file:JvmName("PlaybackStateCompatExtKt")

package ylts.listen.host.com.player

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

val PlaybackStateCompat.isPrepared: Boolean
    get() {
        return when (state) {
            // Buffering counts as both prepared and playing, while states such as fast-forwarding,
            // rewinding or connecting give false.
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_PAUSED -> true
            else -> false
        }
    }

val PlaybackStateCompat.isPlaying: Boolean
    get() = state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING


val PlaybackStateCompat.isPause: Boolean
    get() = state == PlaybackStateCompat.STATE_PAUSED


/**
 * STATE_NONE, which EMPTY_PLAYBACK_STATE uses, counts as stopped.
 */
val PlaybackStateCompat.isStop: Boolean
    get() = state == PlaybackStateCompat.STATE_NONE ||
            state == PlaybackStateCompat.STATE_STOPPED ||
            state == PlaybackStateCompat.STATE_ERROR

/**
 * Play is offered when ACTION_PLAY is set, or when only the toggle ACTION_PLAY_PAUSE is set while
 * paused. For example, actions equal to ACTION_PLAY_PAUSE with STATE_PLAYING gives false here but
 * true for isPauseEnabled.
 */
val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PLAY != 0L) ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && state == PlaybackStateCompat.STATE_PAUSED)

val PlaybackStateCompat.isPauseEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PAUSE != 0L) ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                    (state == PlaybackStateCompat.STATE_BUFFERING ||
                            state == PlaybackStateCompat.STATE_PLAYING))

val PlaybackStateCompat.isSkipToNextEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L)

val PlaybackStateCompat.isSkipToPreviousEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L)


val PlaybackStateCompat.stateName: String
    get() {
        // Codes not listed here, such as STATE_CONNECTING, map to UNKNOWN_STATE.
        val stateName = when (state) {
            PlaybackStateCompat.STATE_NONE -> {
                "STATE_NONE"
            }
            PlaybackStateCompat.STATE_STOPPED -> {
                "STATE_STOPPED"
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                "STATE_PAUSED"
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                "STATE_PLAYING"
            }
            PlaybackStateCompat.STATE_FAST_FORWARDING -> {
                "STATE_FAST_FORWARDING"
            }
            PlaybackStateCompat.STATE_REWINDING -> {
                "STATE_REWINDING"
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                "STATE_BUFFERING"
            }
            PlaybackStateCompat.STATE_ERROR -> {
                "STATE_ERROR"
            }
            else -> {
                "UNKNOWN_STATE"
            }
        }
        return stateName
    }


// Extension method for PlaybackStateCompat class to get the
// playback's current position, in milliseconds. While playing, the current position
// is computed as follows: last recorded position + ((current time - time recorded) * speed);
// in any other state the last recorded position is returned.
val PlaybackStateCompat.currentPlayBackPosition: Long
    get() = if (state == PlaybackStateCompat.STATE_PLAYING) {
        // For example, position 10000 ms recorded 2000 ms ago at speed 1.5 gives 10000 + 3000 =
        // 13000. Buffering is not STATE_PLAYING, so it returns the stored position unchanged.
        val timeDiff = SystemClock.elapsedRealtime() - lastPositionUpdateTime
        (position + (timeDiff * playbackSpeed)).toLong()
    } else {
        position.toLong()
    }
