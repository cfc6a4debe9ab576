/*
 * Runs one ExoPlayer behind a MediaSessionCompat that clients reach through MediaBrowserCompat.
 * The browse tree is empty, so control arrives only through the session callback and its custom
 * actions. Every chapter change goes through load(), which saves progress for the old chapter,
 * fetches the new one on serviceScope, and plays either the decrypted local file or the URL,
 * resuming from saved history. playerListener turns player events into session states, which also
 * drive the notification and foreground status. The sleep timer and history updates reach clients
 * through session extras keyed by "model". Player callbacks, the handler and serviceScope all run
 * on the main thread.
 */
package ylts.listen.host.com.player

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSource
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileInputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.base.util.UtilAES
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.repository.MusicRepository
import ylts.listen.host.com.ui.LockScreenActivity
import ylts.listen.host.com.ui.book.receiver.HeadsetButtonReceiver

/**
 * 音频播放服务：MusicServiceConnectHelper 通过 MediaBrowserCompat 连接，
 * 播放状态带 sourceId 0x0102 与章节信息，定时、播放历史通过会话 extras 的 model 通知界面。
 * 一次只放一个章节，上一章、下一章由接口取得；已下载的章节解密本地 .yl 文件播放。
 */
@AndroidEntryPoint
class MusicService : Hilt_MusicService() {

    /**
     * Set by Hilt_MusicService.inject(), which runs before this class's onCreate body, so it is
     * ready there.
     */
    @Inject
    lateinit var musicRepository: MusicRepository

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var notificationManager: MusicNotificationManager

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; Main lets fetched
     * results drive the player without switching threads.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds only the newest load; load() cancels it first, so a slow fetch cannot replace a later
     * choice.
     */
    private var loadJob: Job? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set only after a fetch succeeds, so a failed load leaves the previous chapter in the state
     * extras and history.
     */
    private var currentChapter: DBChapter? = null
    private var uid = "-1"
    private var speed = 1f
    private var isForeground = false
    /**
     * True only while load() stops the player, so the idle state caused by a switch is not
     * published as a stop.
     */
    private var switching = false

    // 定时：202 按秒倒计时，203 按集数
    private var timerStatus = 0
    /**
     * Seconds left for status 202; each timerTick run reports it and then decrements it.
     */
    private var timerSeconds = 0
    /**
     * Chapters left for status 203; decremented in chapterEnded.
     */
    private var timerEpisodes = 0

    override fun onCreate() {
        super.onCreate()
        // Example: speedType 3 gives 1.5x; any value outside 2 to 5 gives normal speed.
        speed = when (AppData.speedType) {
            2 -> 1.25f
            3 -> 1.5f
            4 -> 1.75f
            5 -> 2f
            else -> 1f
        }
        exoPlayer = ExoPlayer.Builder(this).build().apply {
            // The true flag lets ExoPlayer handle audio focus itself, pausing and resuming around
            // other apps.
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .setUsage(C.USAGE_MEDIA).build(), true
            )
            // Pauses when headphones are unplugged; that pause also saves history through
            // onPlayWhenReadyChanged.
            setHandleAudioBecomingNoisy(true)
            setPlaybackSpeed(speed)
            addListener(playerListener)
        }
        // May be null, in which case no session activity is set.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            launchIntent?.let {
                setSessionActivity(PendingIntent.getActivity(this@MusicService, 0, it, PendingIntent.FLAG_IMMUTABLE))
            }
            // 会话不活动时，耳机按键交给 HeadsetButtonReceiver
            setMediaButtonReceiver(
                PendingIntent.getBroadcast(
                    this@MusicService, 0,
                    Intent(Intent.ACTION_MEDIA_BUTTON).setClass(this@MusicService, HeadsetButtonReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            setCallback(sessionCallback)
            isActive = true
        }
        // Publishing the token is what lets MediaBrowserCompat clients finish connecting.
        sessionToken = mediaSession.sessionToken
        // Gives connecting clients a valid state before any chapter is loaded; no chapter extras
        // are attached yet.
        setPlaybackState(PlaybackStateCompat.STATE_NONE)
        notificationManager = MusicNotificationManager(this, mediaSession.sessionToken, notificationListener, controlDispatcher)
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Every client gets the same root; no caller is filtered.
        return BrowserRoot("root", null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Browsing always yields an empty list; chapters are chosen through onPlayFromSearch
        // extras.
        result.sendResult(mutableListOf())
    }

    override fun onDestroy() {
        // Runs before exoPlayer.release(), because a released player reports idle and saveHistory
        // would then skip.
        saveHistory()
        unregisterReceiver(screenOffReceiver)
        // Drops pending timerTick runs so none reach the released player.
        handler.removeCallbacksAndMessages(null)
        notificationManager.hideNotification()
        mediaSession.isActive = false
        mediaSession.release()
        exoPlayer.release()
        // Cancels a running load; history saves launched with NonCancellable are not children of
        // this scope and can still finish.
        serviceScope.cancel()
        super.onDestroy()
    }

    private val sessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            // The query text is ignored; without extras, bookId or chapterId nothing happens. uid
            // falls back to "-1" and is reused by later next and previous fetches.
            val bundle = extras ?: return
            val bookId = bundle.getString("bookId") ?: return
            val chapterId = bundle.getString("chapterId") ?: return
            uid = bundle.getString("uid") ?: "-1"
            load {
                // A downloaded copy wins; otherwise the network result counts only when its status
                // is 0.
                downloadedChapter(chapterId) ?: success(musicRepository.getCurrentChapter(bookId, chapterId, uid))
            }
        }

        override fun onPlay() {
            // Idle or ended means no media is prepared, so the current chapter is reloaded through
            // load() and resumes from history. Example: after stop from the notification, Play
            // reloads the same chapter at its saved position.
            if (exoPlayer.playbackState == Player.STATE_IDLE || exoPlayer.playbackState == Player.STATE_ENDED) {
                val vo = currentChapter ?: return
                load { vo }
            } else {
                exoPlayer.play()
            }
        }

        override fun onPause() {
            exoPlayer.pause()
        }

        override fun onSeekTo(pos: Long) {
            exoPlayer.seekTo(pos)
        }

        override fun onSkipToNext() {
            val vo = currentChapter ?: return
            // Ignored until a chapter has loaded, since the fetch needs its book and chapter ids.
            load { success(musicRepository.getNextChapter(vo.bookId, vo.chapterId, uid)) }
        }

        override fun onSkipToPrevious() {
            val vo = currentChapter ?: return
            load { success(musicRepository.getPreviousChapter(vo.bookId, vo.chapterId, uid)) }
        }

        override fun onStop() {
            // Shares its path with the notification's stop button.
            controlDispatcher.stop(exoPlayer)
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            when (action) {
                "MUSIC_SPEED" -> {
                    // A missing bundle or key means 1.0; the value is kept so stateBuilder reports
                    // it.
                    speed = extras?.getFloat("speed", 1f) ?: 1f
                    exoPlayer.setPlaybackSpeed(speed)
                }
                "MUSIC_TIMER_START" -> startTimer(extras ?: Bundle())
                "MUSIC_TIMER_STOP" -> stopTimer()
            }
        }
    }

    /**
     * Any nonzero status yields null, which load() reports as a failed fetch.
     */
    private fun <T> success(result: BaseResult<T>): T? = if (result.status == 0) result.data else null

    /**
     * 已下载完成（状态4）且文件还在的章节
     */
    private suspend fun downloadedChapter(chapterId: String): DBChapter? {
        val vo: DBChapter? = musicRepository.getDBChapterByChapterId(chapterId)
        // Both checks are needed: the record must be in state 4 and the file must still exist on
        // disk.
        return vo?.takeIf { it.state == 4 && chapterFile(it.chapterId).exists() }
    }

    /**
     * The name comes from UtilMD5Encryption.getMd5Value of the chapter id plus ".yl", inside
     * AppData.FILE_PATH.
     */
    private fun chapterFile(chapterId: String) =
        File(AppData.FILE_PATH, UtilMD5Encryption.getMd5Value(chapterId) + ".yl")

    /**
     * 先记下当前章节的进度，再取新章节播放；取不到或章节未解锁时报错误状态。
     */
    private fun load(fetch: suspend () -> DBChapter?) {
        loadJob?.cancel()
        // Must come before stop(): afterwards the player is idle and saveHistory records nothing.
        saveHistory()
        // Raised only around stop(), which the STATE_IDLE branch of playerListener checks.
        switching = true
        exoPlayer.stop()
        switching = false
        loadJob = serviceScope.launch {
            val chapter = try {
                fetch()
            } catch (e: CancellationException) {
                // Rethrown so a load superseded by a newer one ends quietly instead of showing the
                // fetch-failed error.
                throw e
            } catch (e: Exception) {
                Log.d("aaa", "获取章节失败====$e")
                null
            }
            val file = chapter?.let { chapterFile(it.chapterId) }
            // Checked for every chapter, so one fetched from the network still plays from disk if
            // it was downloaded.
            val local = chapter != null && (downloadedChapter(chapter.chapterId) != null)
            // Example: a fetched chapter with an empty chapterUrl and no local file is treated as
            // locked and shows the purchase message; currentChapter stays unchanged.
            if (chapter == null || (!local && chapter.chapterUrl.isEmpty())) {
                showError(if (chapter == null) "获取章节失败" else "该章节需要购买后收听")
                return@launch
            }
            currentChapter = chapter
            // Published after currentChapter changes, so the extras already name the new chapter;
            // REWINDING leaves the notification unchanged.
            setPlaybackState(PlaybackStateCompat.STATE_REWINDING)
            val history: DBListenHistory? = try {
                musicRepository.getListenHistoryByChapterId(chapter.chapterId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // Resumes only if the saved point is over a second before the end. Example: total
            // 60000, saved 30000 starts at 30000; saved 59500 starts at 0, so a chapter saved at
            // its end by chapterEnded restarts.
            val start = history?.takeIf { it.durations < it.total - 1000 }?.durations ?: 0L
            if (local) {
                // The whole file is decrypted into memory on the IO dispatcher before playback
                // starts.
                val bytes = withContext(Dispatchers.IO) {
                    CipherInputStream(FileInputStream(file!!), UtilAES.initAESCipher(Cipher.DECRYPT_MODE)).use { it.readBytes() }
                }
                // ByteArrayDataSource serves the decrypted bytes; the file Uri only identifies the
                // item.
                val source = ProgressiveMediaSource.Factory(DataSource.Factory { ByteArrayDataSource(bytes) })
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(file)))
                exoPlayer.setMediaSource(source, start)
            } else {
                exoPlayer.setMediaItem(MediaItem.fromUri(chapter.chapterUrl), start)
            }
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    /**
     * The error state still carries the extras of the last chapter that loaded.
     */
    private fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        mediaSession.setPlaybackState(
            stateBuilder(PlaybackStateCompat.STATE_ERROR)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, message).build()
        )
    }

    private fun stateBuilder(state: Int): PlaybackStateCompat.Builder {
        val extras = Bundle()
        // Every published state carries this sourceId.
        extras.putInt("sourceId", 0x0102)
        currentChapter?.let {
            extras.putParcelable("vo", it)
            extras.putString("bookId", it.bookId)
            extras.putString("bookTitle", it.bookTitle)
            extras.putString("chapterTitle", it.chapterTitle)
            extras.putString("bookImage", it.bookImage)
        }
        val duration = exoPlayer.duration
        // Reported as 0 until the player knows the duration.
        extras.putLong("totalTime", if (duration == C.TIME_UNSET) 0 else duration)
        // The same action set is offered in every state.
        return PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_STOP
            )
            .setState(state, exoPlayer.currentPosition, speed)
            .setExtras(extras)
    }

    private fun setPlaybackState(state: Int) {
        mediaSession.setPlaybackState(stateBuilder(state).build())
        val vo = currentChapter
        when (state) {
            // Other states, such as REWINDING, ERROR and NONE, leave the notification as it is.
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_BUFFERING ->
                if (vo != null) notificationManager.showNotification(vo.bookTitle, vo.chapterTitle, vo.bookImage, exoPlayer)
            PlaybackStateCompat.STATE_STOPPED -> notificationManager.hideNotification()
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // Buffering while paused is published as paused.
                Player.STATE_BUFFERING -> setPlaybackState(if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED)
                Player.STATE_READY -> {
                    setPlaybackState(if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                    // Saves progress each time the player becomes ready, such as after a load or a
                    // seek.
                    saveHistory()
                }
                Player.STATE_ENDED -> chapterEnded()
                // Counts as a stop only when the idle state comes from no error, no chapter switch
                // and no pending load, and a chapter exists; STOPPED then hides the notification.
                Player.STATE_IDLE -> if (exoPlayer.playerError == null && !switching && loadJob?.isActive != true && currentChapter != null) {
                    setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (exoPlayer.playbackState == Player.STATE_READY) {
                setPlaybackState(if (playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
            } else if (exoPlayer.playbackState == Player.STATE_BUFFERING) {
                setPlaybackState(if (playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED)
            }
            // Every pause, including one from the timer or from losing audio focus, records
            // progress.
            if (!playWhenReady) {
                saveHistory()
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: com.google.android.exoplayer2.PlaybackParameters) {
            // Republishes so clients see the new speed in the state.
            if (exoPlayer.playbackState == Player.STATE_READY) {
                setPlaybackState(if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Log.d("aaa", "播放出错====$error")
            // The player is idle after an error, so a later Play reloads the chapter through
            // load().
            showError("播放出错")
        }
    }

    /**
     * 一集放完：按集定时的减一集，到0就停；否则接着放下一章。
     */
    private fun chapterEnded() {
        saveHistory()
        // Example: 2 chapters left becomes 1, is reported, and the next chapter loads; 1 left
        // becomes 0, the timer stops, the state turns paused and no next chapter loads.
        if (timerStatus == 203) {
            timerEpisodes--
            if (timerEpisodes <= 0) {
                stopTimer()
                setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
                return
            }
            sendModel("MUSIC_TIMER_START") {
                putInt("timerPosition", timerEpisodes)
                putInt("timerStatus", 203)
            }
        }
        // Without an episode timer, playback always continues to the next chapter.
        sessionCallback.onSkipToNext()
    }

    private fun startTimer(extras: Bundle) {
        // Clears any pending tick so a restart never runs two countdowns.
        handler.removeCallbacks(timerTick)
        timerStatus = extras.getInt("timerStatus")
        if (timerStatus == 202) {
            timerSeconds = extras.getInt("timer")
            // The first tick runs at once. Example: timer 3 reports 3, 2 and 1 one second apart,
            // then pauses on the next second.
            timerTick.run()
        } else {
            // Any status other than 202 reads timerPosition as a chapter count and is reported as
            // 203.
            timerEpisodes = extras.getInt("timerPosition")
            sendModel("MUSIC_TIMER_START") {
                putInt("timerPosition", timerEpisodes)
                putInt("timerStatus", 203)
            }
        }
    }

    private val timerTick = object : Runnable {
        override fun run() {
            if (timerSeconds <= 0) {
                exoPlayer.pause()
                stopTimer()
                return
            }
            sendModel("MUSIC_TIMER_START") {
                putInt("timer", timerSeconds)
                putInt("timerStatus", 202)
            }
            timerSeconds--
            handler.postDelayed(this, 1000)
        }
    }

    private fun stopTimer() {
        // Stops the countdown before the counters are reset.
        handler.removeCallbacks(timerTick)
        timerStatus = 0
        timerSeconds = 0
        timerEpisodes = 0
        // Also sent when chapterEnded or timerTick ends the timer.
        sendModel("MUSIC_TIMER_STOP") {}
    }

    private fun sendModel(model: String, fill: Bundle.() -> Unit) {
        val extras = Bundle()
        extras.putString("model", model)
        extras.fill()
        // Replaces the whole extras bundle, so clients see only the latest model message.
        mediaSession.setExtras(extras)
    }

    /**
     * 记录当前章节的收听进度，记好后通知界面刷新播放历史。
     */
    private fun saveHistory() {
        val vo = currentChapter ?: return
        // An idle player, before any load or after a stop, has no position worth saving.
        if (exoPlayer.playbackState == Player.STATE_IDLE) return
        // Reported as 0 while the duration is unknown.
        val duration = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L
        val history = DBListenHistory(
            exoPlayer.currentPosition, duration, vo.bookId, vo.chapterId, vo.position,
            vo.bookTitle, vo.chapterTitle, vo.bookHost, vo.bookImage, vo.chapterUrl,
            System.currentTimeMillis(), vo.page
        )
        // The entry is built beforehand, so it holds the position at call time; NonCancellable
        // detaches the coroutine, so serviceScope.cancel() in onDestroy does not abort the save.
        serviceScope.launch(NonCancellable) {
            try {
                musicRepository.savePlayHistory(history)
                sendModel("PLAY_HISTORY_UPDATE") {
                    putString("bookId", vo.bookId)
                }
            } catch (e: Exception) {
                Log.d("aaa", "保存播放历史失败====$e")
            }
        }
    }

    private val controlDispatcher = object : MusicControlDispatcher {
        override fun next() {
            sessionCallback.onSkipToNext()
        }

        override fun previous() {
            sessionCallback.onSkipToPrevious()
        }

        override fun stop(player: Player) {
            // Saves before player.stop(), because the stopped player is idle; STOPPED then hides
            // the notification.
            saveHistory()
            stopTimer()
            player.stop()
            setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
        }
    }

    private val notificationListener = object : CustomNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            // The first ongoing notification starts the service and promotes it to the foreground,
            // so it is not destroyed when clients unbind.
            if (ongoing && !isForeground) {
                ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, MusicService::class.java))
                startForeground(notificationId, notification)
                isForeground = true
            } else if (!ongoing && isForeground) {
                // False keeps the notification visible while playback is paused.
                stopForeground(false)
                isForeground = false
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Removes the notification and ends the service; onDestroy then saves history and
            // releases the player.
            stopForeground(true)
            isForeground = false
            stopSelf()
        }
    }

    /**
     * 播放中锁屏时打开锁屏界面
     */
    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = exoPlayer.playbackState
            // Opens the lock screen only while playing or about to play.
            if (exoPlayer.playWhenReady && (state == Player.STATE_READY || state == Player.STATE_BUFFERING)) {
                startActivity(Intent(this@MusicService, LockScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
