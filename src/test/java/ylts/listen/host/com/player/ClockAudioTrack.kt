package ylts.listen.host.com.player

import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import java.nio.ByteBuffer
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack

/**
 * An AudioTrack that plays on the looper clock, as a device's plays in real time. Robolectric's own takes audio as
 * fast as it is written and reports it played at once, so ExoPlayer on it races through a chapter while playing and
 * empties its buffer while paused. Here, while playing, the head moves a second of frames for each second of
 * SystemClock (the clock a test moves on), never past what was written; paused, it holds; and the track takes no
 * more than its buffer holds beyond the head.
 */
@Implements(AudioTrack::class)
class ClockAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack
    /**
     * Frames played as of `since` while playing, or as of the pause when paused.
     */
    private var head = 0L
    private var since = -1L // while playing: the uptime the head moves on from

    /**
     * For example, at 44100 Hz, 500 ms after `since`, the head is head + 22050 frames, capped at
     * what was written.
     */
    private fun head(): Long {
        // Robolectric's own head counts every frame written, so it serves as the written total.
        val written = super.getPlaybackHeadPosition().toLong()
        if (since < 0) return head
        val now = SystemClock.uptimeMillis()
        val at = head + (now - since) * track.sampleRate / 1000
        if (at < written) return at
        // `since` restarts here, so once more is written the head moves on from now instead of
        // jumping ahead by the time spent dry.
        head = written // run dry: it waits for more
        since = now
        return head
    }

    /**
     * Free frames are the buffer size minus the written frames not yet played. With 4096 frames,
     * 5000 written and the head at 2000, that is 1096 frames, or 4384 bytes at 4 bytes per frame.
     * A full buffer gives 0, so the write takes nothing.
     */
    private fun room(size: Int) =
        minOf(size, (track.bufferSizeInFrames - (super.getPlaybackHeadPosition() - head())).toInt().coerceAtLeast(0) * track.format.frameSizeInBytes)

    @Implementation
    override fun getPlaybackHeadPosition() = head().toInt()

    @Implementation
    override fun play() {
        super.play()
        // The thread that starts playback is taken as ExoPlayer's playback thread, for held() and
        // playUntil().
        looper = Looper.myLooper()
        // Calling play while already playing keeps the current `since`.
        if (since < 0) since = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun pause() {
        // The head is fixed where the clock carried it before `since` is cleared.
        head = head()
        since = -1
        // Runs AudioTrack's own pause on the real object.
        Shadow.directlyOn<Unit, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    override fun flush() {
        super.flush()
        // Flush drops what was written, so the head restarts at 0 and, if playing, counts from
        // now.
        head = 0
        if (since >= 0) since = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean) =
        super.native_write_byte(data, offset, room(size), format, blocking)

    @Implementation
    override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean) =
        super.native_write_native_bytes(data, position, room(size), format, blocking)

    companion object {
        /** ExoPlayer's playback thread, as its track last started playing. */
        @Volatile
        private var looper: Looper? = null

        @Resetter
        @JvmStatic
        fun reset() {
            // Cleared between tests so no earlier test's thread is idled.
            looper = null
            resetTest()
        }

        /** Runs [block] with ExoPlayer's playback thread held, as if what it was sent were slow to load. */
        fun held(block: () -> Unit) {
            // This is valid only after a track has played; before that `looper` is null and this
            // throws.
            val thread = shadowOf(looper!!)
            thread.pause()
            try {
                block()
            } finally {
                thread.unPause()
            }
        }

        /**
         * Runs the app until [done], the clock moved on 10 ms a step, each once ExoPlayer's playback thread has done
         * what was due: a chapter plays only as far as the test moves the clock. The real time allowed (a minute)
         * bounds only what comes from other threads: the API stand-in, the database, the chapter file being read.
         */
        fun playUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                // The playback thread may have ended on release; only a live looper is idled.
                looper?.let { if (it.thread.isAlive) shadowOf(it).idle() }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                // Sleeping one real millisecond lets the download, database and server threads
                // run.
                Thread.sleep(1) // the other threads' turn
            }
        }
    }
}
