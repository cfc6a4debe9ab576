/*
 * Binds a MediaBrowserCompat to a MusicService built by Robolectric and drives playback through
 * the session's transport controls and custom actions. The tests assert on playback states,
 * session extras, database rows, notifications and started activities. The routing shadows connect
 * the controls to the session, and ClockAudioTrack ties audio to the looper clock, so a chapter
 * advances only while awaitUntil moves the clock. states collects only playback states whose
 * extras carry the sourceId the callback filters on, while extras collects every session extras
 * bundle.
 */
package ylts.listen.host.com.player

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import apistub.ApiStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.ui.LockScreenActivity
import ylts.listen.host.com.ui.book.receiver.UtilHeadSet
import ylts.listen.host.com.writeDownloadedChapter

/** MusicService driven through a media browser connection, as MusicServiceConnectHelper does. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = ServiceTestApp::class,
    shadows = [SessionRouteShadow::class, ControllerRouteShadow::class, TransportRouteShadow::class, ClockAudioTrack::class]
)
class MusicServiceTest {

    private val server = ApiStubServer().start(0)
    private lateinit var app: ServiceTestApp
    private lateinit var controller: MediaControllerCompat
    private lateinit var controls: MediaControllerCompat.TransportControls
    private val states = mutableListOf<PlaybackStateCompat>()
    private val extras = mutableListOf<Bundle>()

    @Before
    fun connect() {
        // Set before the service is built, so that the application's lazily built ApiService
        // targets the stub server.
        System.setProperty("api.base", server.baseUrl())
        app = RuntimeEnvironment.getApplication() as ServiceTestApp
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        val component = ComponentName(app, MusicService::class.java)
        // Any bindService call for this component receives the real service's browser binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // Declared first so that the callback can read the browser's session token once connected.
        lateinit var browser: MediaBrowserCompat
        browser = MediaBrowserCompat(app, component, object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                controller = MediaControllerCompat(app, browser.sessionToken)
                controller.registerCallback(object : MediaControllerCompat.Callback() {
                    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                        if (state?.extras?.get("sourceId") == 0x0102) states.add(state)
                    }

                    override fun onExtrasChanged(bundle: Bundle?) {
                        bundle?.let { extras.add(it) }
                    }
                })
                controls = controller.transportControls
            }
        }, null)
        browser.connect()
        // The connection completes asynchronously; the controls are assigned only in onConnected.
        awaitUntil { this::controls.isInitialized }
    }

    @After
    fun stop() = server.stop()

    /**
     * Each wait runs ExoPlayer's thread and moves the clock on, with a one-minute real-time limit.
     */
    private fun awaitUntil(condition: () -> Boolean) = ClockAudioTrack.playUntil(condition)

    private fun lastState() = states.lastOrNull()

    /**
     * The chapter id is read from the DBChapter parcelled under "vo" in the state's extras.
     */
    private fun chapterOf(state: PlaybackStateCompat?) = state?.extras?.getParcelable<DBChapter>("vo")?.chapterId

    /**
     * Searches every state recorded so far, not only the latest one.
     */
    private fun playing(chapterId: String) =
        states.any { it.state == PlaybackStateCompat.STATE_PLAYING && chapterOf(it) == chapterId }

    /**
     * Starts a chapter the way the UI does: a "music" search whose extras name the book, the
     * chapter, the position and the page.
     */
    private fun play(bookId: String, chapterId: String) = controls.playFromSearch("music", Bundle().apply {
        putString("bookId", bookId)
        putString("chapterId", chapterId)
        putInt("position", 1)
        putInt("page", 1)
    })

    private fun model(name: String) = extras.any { it.getString("model") == name }

    /** A downloaded chapter: its row in state 4 and two minutes of WAV encrypted as DownloadManager writes it. */
    private fun download(chapter: DBChapter) {
        // Set before the file is written, so that the service finds it under the same path.
        AppData.FILE_PATH = app.filesDir.path
        // The 120 seconds written here give the totalTime of 120000 ms asserted below.
        writeDownloadedChapter(chapter.chapterId, 120)
        runBlocking { app.db.dbChapterDao().insert(chapter) }
    }

    @Test
    fun downloadedChapter_playsFromTheEncryptedFile() {
        download(DBChapter("101", "1010001", "第1集", "", 0, "5", 0, 0, "2026", 4, "雾港夜话", "img", "林间声", "300", 1, 1, 0, 1))
        // the UI's connection helper, made afresh (screen tests leave theirs bound to their own service)
        MusicServiceConnectHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val helper = MusicServiceConnectHelper.getInstance(app)
        awaitUntil { helper.isConnected.value == true }
        helper.transportControls.playFromSearch("music", Bundle().apply {
            putString("bookId", "101")
            putString("chapterId", "1010001")
            putInt("position", 1)
            putInt("page", 1)
        })
        awaitUntil { helper.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals("1010001", chapterOf(helper.playbackState.value))
        awaitUntil { helper.extrasChanged.value?.getString("model") == "PLAY_HISTORY_UPDATE" }
        awaitUntil { playing("1010001") }
        // The first playing state carries the book and chapter metadata.
        val extras = states.first { it.state == PlaybackStateCompat.STATE_PLAYING }.extras!!
        assertEquals("101", extras.getString("bookId"))
        assertEquals("雾港夜话", extras.getString("bookTitle"))
        assertEquals("第1集", extras.getString("chapterTitle"))
        assertEquals(120000L, extras.getLong("totalTime"))
        // A rewinding state is published at some point before or during playback.
        assertTrue(states.any { it.state == PlaybackStateCompat.STATE_REWINDING })
        awaitUntil { model("PLAY_HISTORY_UPDATE") }
        assertNotNull(runBlocking { app.db.dbListenHistoryDao().getListenHistoryByChapterId("1010001") })
        // MusicNotificationManager's notification, with the book and chapter titles
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("雾港夜话", shadowOf(notifications.allNotifications[0]).contentTitle)

        // the screen going off while playing brings up the lock screen
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val lock = shadowOf(app).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, lock.component!!.className)
        // The lock screen is built from the very intent that was started, so its window flags come
        // from its own setup.
        val window = Robolectric.buildActivity(LockScreenActivity::class.java, lock).setup().get().window
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)

        // PlayerActivity's speed dialog
        controls.sendCustomAction("MUSIC_SPEED", Bundle().apply { putFloat("speed", 1.5f) })
        awaitUntil { lastState()?.playbackSpeed == 1.5f }
        // TimerDialog's minutes list: "timer" seconds with status 202, counted down to a pause
        controls.sendCustomAction("MUSIC_TIMER_START", Bundle().apply { putInt("timer", 1); putInt("timerStatus", 202) })
        awaitUntil { model("MUSIC_TIMER_STOP") }
        assertTrue(this.extras.any { it.getString("model") == "MUSIC_TIMER_START" && it.getInt("timerStatus") == 202 && it.getInt("timer") == 1 })
        awaitUntil { lastState()?.state == PlaybackStateCompat.STATE_PAUSED }

        // Resumes after the timer's pause; skipping forward then reaches chapter 1010002.
        controls.play()
        awaitUntil { lastState()!!.isPlaying }
        controls.skipToNext()
        awaitUntil { playing("1010002") }
    }

    @Test
    fun episodesTimer_stopsWhenTheChapterEnds() {
        // TimerDialog's episodes list: "timerPosition" with status 203
        controls.sendCustomAction("MUSIC_TIMER_START", Bundle().apply { putInt("timerPosition", 1); putInt("timerStatus", 203) })
        // The timer was set before playback with one episode; the chapter is expected to end
        // paused, with no state ever naming 1040002.
        play("104", "1040001")
        awaitUntil { model("MUSIC_TIMER_STOP") }
        awaitUntil { lastState()?.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals("1040001", chapterOf(lastState()))
        assertTrue(states.none { chapterOf(it) == "1040002" })
    }

    @Test
    fun headsetButton_togglesPlayback() {
        // The same downloaded chapter as in the first test, so playback does not depend on the API
        // for its audio.
        download(DBChapter("101", "1010001", "第1集", "", 0, "5", 0, 0, "2026", 4, "雾港夜话", "img", "林间声", "300", 1, 1, 0, 1))
        play("101", "1010001")
        awaitUntil { playing("1010001") }
        // a play/pause toggle, as MainActivity hands to UtilHeadSet
        UtilHeadSet.getInstance().setHeadSetListener {
            // Toggles on the latest routed state: a pause when it is playing, a play otherwise.
            if (lastState()!!.isPlaying) controls.pause() else controls.play()
        }
        val press = Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK))
        // Sending the same key-down twice pauses and then resumes playback.
        app.sendBroadcast(press)
        awaitUntil { lastState()?.state == PlaybackStateCompat.STATE_PAUSED }
        app.sendBroadcast(press)
        awaitUntil { lastState()!!.isPlaying }
    }

    @Test
    fun lockedChapter_reportsError() {
        // This chapter is expected to end in STATE_ERROR rather than play.
        play("101", "1010050")
        awaitUntil { lastState()?.state == PlaybackStateCompat.STATE_ERROR }
    }
}
