/*
 * Drives PlayerActivity with Robolectric shadows for the media session, controller, transport and
 * audio track. The first test downloads two chapters, starts chapter 1 from the chapters tab and
 * opens the player from the playing bar. It then works through pause, a seek while the player
 * thread is held, the 15-second skips, speed, both sleep timers, the chapter list, previous and
 * next, and the title link. Every state the service reports to MusicServiceConnectHelper's
 * playbackState is appended to one list, and most waits read its last entry. The second test opens
 * the player for a book and checks the gift dialog, the gift ranking and sharing.
 */
package ylts.listen.host.com.ui.book

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.common.dialog.ShareDialog
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.player.ClockAudioTrack
import ylts.listen.host.com.player.ClockAudioTrack.Companion.playUntil
import ylts.listen.host.com.player.ControllerRouteShadow
import ylts.listen.host.com.player.MusicServiceConnectHelper
import ylts.listen.host.com.ui.book.dialog.GiftDialog
import ylts.listen.host.com.player.SessionRouteShadow
import ylts.listen.host.com.player.TransportRouteShadow
import ylts.listen.host.com.ui.mine.StandInSession
import ylts.listen.host.com.view.PlayPauseView
import ylts.listen.host.com.writeDownloadedChapter

/** the player screen against the API stand-in: opened from the playing bar, its controls as the service reports
 *  them; gift dialog, gift ranking and share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionRouteShadow::class, ControllerRouteShadow::class, TransportRouteShadow::class, ClockAudioTrack::class])
class PlayerActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        session.stop()
    }

    /** Chapters 1 and 2 of book 101 downloaded, ten minutes each (the stand-in streams 2 s ones). */
    private fun download() {
        for (position in 1..2) {
            // An id is the book id, "000" and the position, so positions 1 and 2 give 1010001 and
            // 1010002, the ids the playing checks look for.
            val id = "101000$position"
            // The 600 here is what makes the player's end time read "10:00".
            writeDownloadedChapter(id, 600)
            val chapter = DBChapter("101", id, "第${position}集", "", 0, "5", 0, 0, "2026", 4, "雾港夜话", "img", "林间声", "300", position, 1, 0, 1)
            // runBlocking makes each insert finish before the test goes on to open the chapters
            // tab.
            runBlocking { DBModule().provideDb(context as Application).dbChapterDao().insert(chapter) }
        }
    }

    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The chapter travels in the state's extras under "vo", and a state without it gives null,
     * which matches no chapter id.
     */
    private fun PlaybackStateCompat.chapterId() = extras?.getParcelable<DBChapter>("vo")?.chapterId

    @Test
    fun controlsOfThePlayerOpenedFromThePlayingBar() {
        session.login(context, "13900000001")
        download()
        val states = mutableListOf<PlaybackStateCompat>() // what the service reports to the screens
        // observeForever needs no lifecycle owner, so states are captured straight through the
        // switch from details to player.
        MusicServiceConnectHelper.getInstance(context).playbackState.observeForever { states += it }
        // Only the latest state counts, so an earlier PLAYING entry for the chapter doesn't
        // satisfy it.
        fun playing(chapterId: String) = states.last().let { it.state == PlaybackStateCompat.STATE_PLAYING && it.chapterId() == chapterId }
        val (details, tab) = openChaptersTab("101", session.opened)
        tab.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        val bar = details.findViewById<View>(R.id.rl_bottom_player)
        playUntil { bar.visibility == View.VISIBLE && playing("1010001") }
        bar.performClick()
        // A covered activity is paused before the new one comes up and stopped after it, which is
        // the order these three steps follow.
        val covered = session.opened.last().pause() // book details, paused and then stopped as the player covers it
        val player = session.open(PlayerActivity::class.java, shadowOf(details).nextStartedActivity)
        covered.stop()

        // the chapter playing plays on as the screen opens
        val opened = states.size - 1
        // A full second must also pass, so the check below covers a stretch of playback rather
        // than the first state.
        val second = SystemClock.uptimeMillis() + 1000
        playUntil { SystemClock.uptimeMillis() > second && player.text(R.id.tv_end_time) == "10:00" }
        // distinct() folds repeated states together, so any pause or buffering reported since the
        // player opened would add a second entry and fail.
        assertEquals(listOf(PlaybackStateCompat.STATE_PLAYING), states.drop(opened).map { it.state }.distinct())
        assertEquals("雾港夜话", player.text(R.id.tv_title))
        assertEquals("第1集", player.text(R.id.tv_chapter_title))

        val playPause = player.findViewById<PlayPauseView>(R.id.play_pause)
        playPause.performClick()
        // The service state and the button are checked together because either one can lag the
        // other.
        playUntil { states.last().state == PlaybackStateCompat.STATE_PAUSED && !playPause.isPlay }
        // paused, the chapter dragged to its middle: the service, buffering there (its player thread held, as a slow
        // read would), still reports it paused, so the play button shows and plays
        val seekbar = player.findViewById<SeekBar>(R.id.seek_song_touch)
        ClockAudioTrack.held {
            val time = SystemClock.uptimeMillis()
            // A down and an up at the bar's centre, with the same time, make a tap that moves the
            // progress to about half.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                seekbar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, seekbar.width / 2f, seekbar.height / 2f, 0))
            }
            // The position is read from the bar after the tap, so the service has to report
            // exactly that value.
            val middle = seekbar.progress.toLong()
            waitUntil { states.last().position == middle }
            assertEquals(PlaybackStateCompat.STATE_PAUSED, states.last().state)
            assertEquals(View.VISIBLE, playPause.visibility)
            playPause.performClick()
            // While the block holds the thread, play only reaches BUFFERING; PLAYING is awaited
            // after the block ends.
            waitUntil { states.last().state == PlaybackStateCompat.STATE_BUFFERING }
        }
        playUntil { playing("1010001") && playPause.isPlay }

        for (step in listOf(15000L, -15000L)) { // 快进 and 快退
            // The target comes from the current progress. For example, from 300000 ms 快进 targets
            // 315000, and 快退 then targets 300000 again.
            val target = seekbar.progress + step
            // Only states after the click count, so one that was already at the target can't pass
            // the wait.
            val from = states.size
            player.findViewById<View>(if (step > 0) R.id.iv_speed else R.id.iv_retreat).performClick()
            // any rather than last, because later ticks carry the position past the target.
            playUntil { states.drop(from).any { it.position == target } }
        }

        player.findViewById<View>(R.id.tv_speed).performClick()
        player.dialogView("SpeedDialog").findViewById<View>(R.id.tv_3).performClick()
        assertEquals("X1.5倍速", player.text(R.id.tv_speed))
        // The label changes at once, but the speed has to reach the service state as well.
        playUntil { states.last().playbackSpeed == 1.5f }

        // the sleep timer in minutes and in episodes, each cancelled, as the service counts it
        for ((list, shown) in listOf(R.id.recycle_time_view to "后关闭", R.id.recycle_chapter_view to "播完当前集关闭")) {
            player.findViewById<View>(R.id.tv_timer).performClick()
            player.dialogView("TimerDialog").findViewById<RecyclerView>(list).row(0).performClick() // 10分, 1集
            // endsWith skips the changing part at the front of the timer text.
            playUntil { player.text(R.id.tv_timer).endsWith(shown) }
            player.findViewById<View>(R.id.tv_timer).performClick()
            player.dialogView("TimerDialog").findViewById<View>(R.id.btn_stop_timer).performClick()
            // Each pass must end back at "定时", so no timer is left running into the next pass or
            // the later checks.
            playUntil { player.text(R.id.tv_timer) == "定时" }
        }

        player.findViewById<View>(R.id.tv_play_list).performClick()
        val list = player.dialogView("PlayerChapterDialog").findViewById<RecyclerView>(R.id.recycler_view)
        // The playlist's adapter is set after the dialog opens.
        playUntil { list.adapter != null }
        assertEquals("第1集", list.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // Row 1 is chapter 2, id 1010002.
        list.row(1).performClick()
        playUntil { playing("1010002") }
        // The dialog is closed before the player's own previous and next buttons are used.
        player.dialogView("PlayerChapterDialog").findViewById<View>(R.id.tv_close).performClick()
        player.findViewById<View>(R.id.iv_previous).performClick()
        playUntil { playing("1010001") }
        player.findViewById<View>(R.id.iv_next).performClick()
        // After 下一集 both the service and the title must show chapter 2.
        playUntil { playing("1010002") && player.text(R.id.tv_chapter_title) == "第2集" }

        player.findViewById<View>(R.id.tv_title).performClick()
        val book = shadowOf(player).nextStartedActivity
        assertEquals(BookDetailsActivity::class.java.name, book.component!!.className)
        // The title link opens details for the book that is playing.
        assertEquals("101", book.getStringExtra("bookId"))
    }

    @Test
    fun giftRankingAndShareFromThePlayer() {
        session.login(context, "13900000001")
        // as the bookshelf and the main screen open it for a book
        val intent = Intent(context, PlayerActivity::class.java).putExtra("bookId", "101")
        val player = session.open(PlayerActivity::class.java, intent)

        player.findViewById<View>(R.id.tv_gift).performClick()
        // GiftDialog is a plain Dialog, found through ShadowDialog rather than the fragment
        // manager.
        waitUntil { ShadowDialog.getLatestDialog() is GiftDialog }
        val gifts = ShadowDialog.getLatestDialog()
        gifts.findViewById<View>(R.id.iv_add).performClick()
        assertEquals("2", gifts.findViewById<TextView>(R.id.tv_num).text.toString())
        // The count goes up by one per tap of add, and the total follows it.
        assertEquals("2月亮币", gifts.findViewById<TextView>(R.id.tv_total_price).text.toString()) // 2 x 掌声
        gifts.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "感谢打赏" }
        // A successful send closes the dialog.
        assertEquals(false, gifts.isShowing)

        player.findViewById<View>(R.id.tv_book_gift).performClick()
        // The ranking activity is added to session.opened, next to the screens the session opened
        // itself.
        val ranking = Robolectric.buildActivity(BookGiftActivity::class.java, shadowOf(player).nextStartedActivity)
            .setup().also { session.opened += it }.get().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { ranking.adapter != null }
        // The gift just sent is the book's only row, so its total has to be the 2 sent above.
        assertEquals(1, ranking.adapter!!.itemCount)
        assertEquals("2", ranking.row(0).findViewById<TextView>(R.id.tv_total).text.toString())

        player.findViewById<View>(R.id.iv_share).performClick()
        // single() fails unless exactly one ShareDialog is showing. The share click is then
        // repeated inside the wait until the toast appears.
        val share = ShadowDialog.getShownDialogs().filterIsInstance<ShareDialog>().single()
        // once the share text has come; the share stand-in reaches no app, so the share is cancelled
        waitUntil { share.findViewById<View>(R.id.ll_wx).performClick() && ShadowToast.getTextOfLatestToast() == "分享取消" }
    }
}
