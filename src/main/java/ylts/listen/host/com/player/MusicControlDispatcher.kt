/*
 * Declares the skip and stop commands that MusicNotificationManager passes to the notification
 * builder.
 */
package ylts.listen.host.com.player

import com.google.android.exoplayer2.Player

interface MusicControlDispatcher {
    fun next()
    fun previous()
    fun stop(player: Player)
}
