package ylts.listen.host.com.ui.book

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.caltanix.caltanix.util.UtilMD5Encryption
import java.io.File
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.base.util.UtilAES
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.common.dialog.ShareDialog
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.player.ControllerRouteShadow
import ylts.listen.host.com.ui.book.dialog.GiftDialog
import ylts.listen.host.com.player.MusicServiceConnectHelper
import ylts.listen.host.com.player.SessionRouteShadow
import ylts.listen.host.com.player.TransportRouteShadow
import ylts.listen.host.com.ui.mine.StandInSession
import ylts.listen.host.com.view.PlayPauseView

/** J7 the player screen against the API stand-in, opened from book details as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionRouteShadow::class, ControllerRouteShadow::class, TransportRouteShadow::class])
class PlayerActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<*>>()

    /** Robolectric's AudioTrack takes audio as fast as it is written; held here for as long as the audio lasts
     *  while the session plays, chapters play about in real time and the one playing stays the one playing. */
    @Volatile
    private var playing = false
    private val realTime = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, format ->
        if (playing) Thread.sleep(minOf(1000L, bytes.size * 1000L / (format.sampleRate * format.channelCount * 2)))
    }

    @Before
    fun holdAudio() {
        ShadowAudioTrack.addAudioDataListener(realTime)
        MusicServiceConnectHelper.getInstance(context).playbackState.observeForever { playing = it.state == PlaybackStateCompat.STATE_PLAYING }
    }

    @After
    fun tearDown() {
        ShadowAudioTrack.removeAudioDataListener(realTime)
        opened.reversed().forEach { it.pause().stop().destroy() }
        session.stop()
    }

    /** Chapters of book 101 downloaded as ten minutes of audio each (the stand-in streams 2 s ones). */
    private fun download(vararg positions: Int) {
        val seconds = 600
        val wav = Buffer().writeUtf8("RIFF").writeIntLe(36 + 8000 * seconds).writeUtf8("WAVEfmt ").writeIntLe(16)
            .writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000).writeShortLe(1).writeShortLe(8)
            .writeUtf8("data").writeIntLe(8000 * seconds).write(ByteArray(8000 * seconds) { 0x80.toByte() }).readByteArray()
        val dao = DBModule().provideDb(context as Application).dbChapterDao()
        for (position in positions) {
            val id = (1010000 + position).toString()
            CipherInputStream(wav.inputStream(), UtilAES.initAESCipher(Cipher.ENCRYPT_MODE)).use { input ->
                File(AppData.FILE_PATH, UtilMD5Encryption.getMd5Value(id) + ".yl").outputStream().use { input.copyTo(it) }
            }
            runBlocking { dao.insert(DBChapter("101", id, "第${position}集", "", 0, "5", 0, 0, "2026", 4, "雾港夜话", "img", "林间声", "300", position, 1, 0, 1)) }
        }
    }

    /** The player opened as a listener opens it: a free chapter tapped in book details, then the playing bar. */
    private fun openPlayer(): PlayerActivity {
        val (details, tab) = openChaptersTab("101", opened)
        tab.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        val bar = details.findViewById<View>(R.id.rl_bottom_player)
        playUntil { bar.visibility == View.VISIBLE }
        bar.performClick()
        val intent = shadowOf(details).nextStartedActivity
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** [waitUntil] with the clock running: ExoPlayer's playback thread works on the looper clock. Paused, it
     *  feeds the AudioTrack a second on, which Robolectric's takes whole, so the clock runs by the millisecond. */
    private fun playUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            Thread.sleep(1)
        }
        assertTrue(done())
    }

    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The view of the dialog shown under [tag], once it is there. */
    private fun PlayerActivity.dialogView(tag: String): View {
        waitUntil { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** A finger pressing the seek bar at [fraction] of its width and lifting there. */
    private fun SeekBar.drag(fraction: Float) {
        val time = SystemClock.uptimeMillis()
        val x = paddingLeft + (width - paddingLeft - paddingRight) * fraction
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, height / 2f, 0))
        }
    }

    private fun PlaybackStateCompat.chapterId() = extras?.getParcelable<DBChapter>("vo")?.chapterId

    @Test
    fun playerShowsAndControlsTheChapter() {
        session.login(context, "13900000001")
        download(1, 2)
        val player = openPlayer()
        // every state the service reports from here on: seeks and skips are checked by what the service reported
        val states = mutableListOf<PlaybackStateCompat>()
        MusicServiceConnectHelper.getInstance(context).playbackState.observeForever { states += it }
        playUntil { player.text(R.id.tv_chapter_title) == "第1集" && player.lastPlaybackState?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals("雾港夜话", player.text(R.id.tv_title))
        assertEquals("10:00", player.text(R.id.tv_end_time))

        // playing steadily (Robolectric's AudioTrack held to real time), the session's extras carry only the timer
        player.findViewById<View>(R.id.tv_timer).performClick()
        player.dialogView("TimerDialog").findViewById<RecyclerView>(R.id.recycle_time_view).row(0).performClick() // 10分
        playUntil { player.text(R.id.tv_timer).endsWith("后关闭") }
        player.findViewById<View>(R.id.tv_timer).performClick()
        player.dialogView("TimerDialog").findViewById<View>(R.id.btn_stop_timer).performClick()
        playUntil { player.text(R.id.tv_timer) == "定时" }
        player.findViewById<View>(R.id.tv_timer).performClick()
        player.dialogView("TimerDialog").findViewById<RecyclerView>(R.id.recycle_chapter_view).row(0).performClick() // 1集
        playUntil { player.text(R.id.tv_timer) == "播完当前集关闭" }
        player.findViewById<View>(R.id.tv_timer).performClick()
        player.dialogView("TimerDialog").findViewById<View>(R.id.btn_stop_timer).performClick()
        playUntil { player.text(R.id.tv_timer) == "定时" }

        val seekbar = player.findViewById<SeekBar>(R.id.seek_song_touch)
        seekbar.drag(0.5f)
        playUntil { states.any { it.position in 290000..310000 } }
        playUntil { states.last().state == PlaybackStateCompat.STATE_PLAYING }
        val target = seekbar.progress + 15000L // 快进 (-15 s is the same seek less)
        player.findViewById<View>(R.id.iv_speed).performClick()
        playUntil { states.any { it.position == target } }

        player.findViewById<View>(R.id.tv_speed).performClick()
        player.dialogView("SpeedDialog").findViewById<View>(R.id.tv_3).performClick()
        assertEquals("X1.5倍速", player.text(R.id.tv_speed))

        player.findViewById<View>(R.id.tv_play_list).performClick()
        val list = player.dialogView("PlayerChapterDialog").findViewById<RecyclerView>(R.id.recycler_view)
        playUntil { list.adapter != null }
        assertEquals("第1集", list.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        player.dialogView("PlayerChapterDialog").findViewById<View>(R.id.tv_close).performClick()

        player.findViewById<View>(R.id.iv_next).performClick()
        playUntil { states.any { it.chapterId() == "1010002" } }
        player.findViewById<View>(R.id.iv_previous).performClick()
        playUntil { states.last().chapterId() == "1010001" }
        playUntil { player.text(R.id.tv_chapter_title) == "第1集" }

        player.findViewById<View>(R.id.tv_title).performClick()
        val details = shadowOf(player).nextStartedActivity
        assertEquals(BookDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("101", details.getStringExtra("bookId"))
    }

    /** Only pausing: paused, Robolectric's AudioTrack takes all ExoPlayer has loaded at once, which may leave
     *  ExoPlayer waiting to buffer for good, with nothing to resume. */
    @Test
    fun playPauseButtonPauses() {
        download(1)
        val player = openPlayer()
        val playPause = player.findViewById<PlayPauseView>(R.id.play_pause)
        playUntil { player.lastPlaybackState?.state == PlaybackStateCompat.STATE_PLAYING && playPause.isPlay }
        playPause.performClick()
        playUntil { player.lastPlaybackState?.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(false, playPause.isPlay)
        assertEquals("第1集", player.lastPlaybackState!!.chapterId()?.let { "第${it.toInt() - 1010000}集" })
    }

    @Test
    fun giftRankingAndShareFromThePlayer() {
        session.login(context, "13900000001")
        // as the bookshelf and the main screen open it for a book
        val intent = Intent(context, PlayerActivity::class.java).putExtra("bookId", "101")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { opened += it }.get()

        player.findViewById<View>(R.id.tv_gift).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is GiftDialog }
        val gifts = ShadowDialog.getLatestDialog()
        gifts.findViewById<View>(R.id.iv_add).performClick()
        assertEquals("2", gifts.findViewById<TextView>(R.id.tv_num).text.toString())
        assertEquals("2月亮币", gifts.findViewById<TextView>(R.id.tv_total_price).text.toString()) // 2 x 掌声
        gifts.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "感谢打赏" }
        assertEquals(false, gifts.isShowing)

        player.findViewById<View>(R.id.tv_book_gift).performClick()
        val ranking = Robolectric.buildActivity(BookGiftActivity::class.java, shadowOf(player).nextStartedActivity)
            .setup().also { opened += it }.get().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { ranking.adapter != null }
        assertEquals(1, ranking.adapter!!.itemCount)
        assertEquals("2", ranking.row(0).findViewById<TextView>(R.id.tv_total).text.toString())

        player.findViewById<View>(R.id.iv_share).performClick()
        val share = ShadowDialog.getShownDialogs().filterIsInstance<ShareDialog>().single()
        // once the share text has come; the share stand-in reaches no app, so the share is cancelled
        waitUntil { share.findViewById<View>(R.id.ll_wx).performClick() && ShadowToast.getTextOfLatestToast() == "分享取消" }
    }
}
