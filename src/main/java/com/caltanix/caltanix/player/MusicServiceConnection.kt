/*
 * Connects the activity to the media session service through an asynchronously built
 * MediaController and turns a book's chapters into a Media3 playlist. initPlay fetches chapters
 * through the activity's view model and builds items. Online, the items are the playable run
 * around the chosen chapter, with unlock-hint items at its edges. Offline, they come from
 * downloaded files. Main-looper handlers run repeating jobs: history saving every 30 seconds while
 * playing, and footer-skip polling every 500 ms. PlayerListener starts and stops these jobs,
 * applies header skip and saved progress when an item becomes ready, and relays play, pause,
 * buffering and stop to the activity. Until the controller future completes, browser is null and
 * control calls do nothing.
 */
package com.caltanix.caltanix.player

import android.content.ComponentName
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.caltanix.caltanix.MainActivity
import com.caltanix.caltanix.base.CustomToast
import com.caltanix.caltanix.bean.ChapterListResult
import com.caltanix.caltanix.bean.PlayProgressResult
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBook
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.db.vo.DBSkipHeaderFooter
import com.caltanix.caltanix.util.UtilApp
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.base.util.UtilSPutil
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Manages the [MediaController] connection to the [MusicService] and forwards
 * playback events to the [MainActivity].
 */
class MusicServiceConnection(var activity: MainActivity, serviceComponent: ComponentName) {
    /**
     * Posted once in init with an empty state.
     */
    val playbackState = MutableLiveData<PlaybackState>()
    val nowPlaying = MutableLiveData<MediaItem>()
    /**
     * Starts false and is posted true by onPlayerErrorChanged for HTTP and connection error codes.
     */
    val networkFailure = MutableLiveData<Boolean>()
    /**
     * Built in init; browser reads it only after it is done and not cancelled.
     */
    private lateinit var browserFuture: ListenableFuture<MediaController>
    private val playerListener = PlayerListener()
    private val coroutineContext: CoroutineContext = Dispatchers.Main
    /**
     * Coroutines run on the main thread. SupervisorJob keeps one failed launch from cancelling the
     * others.
     */
    private val scope = CoroutineScope(coroutineContext + SupervisorJob())
    private var pageSize = 20;
    private var uid = -1
    private var isLoadingPrev = false;
    private var isLoadingNext = false;
    /**
     * Read from the "play_speed" preference, default 1. initPlay uses it when the book has no
     * stored speed.
     */
    private var savedSpeed: Float = 1.0f

    // 播放数记录定时器
    private val playCountHandler = Handler(Looper.getMainLooper())
    private var playCountRunnable: Runnable? = null
    // 播放记录定时器
    private val historyHandler = Handler(Looper.getMainLooper())
    private var historyRunnable: Runnable? = null
    // 跳过片头片尾
    private val skipPollHandler = Handler(Looper.getMainLooper())
    private var skipPollRunnable: Runnable? = null
    /**
     * Skip configuration of the book opened last. Loaded in initPlay, replaced by
     * setSkipHeaderFooter and cleared by delSkipHeaderFooter.
     */
    private var skipHeaderFooter: DBSkipHeaderFooter? = null
    /**
     * mediaId of the item whose header skip or resume was already applied. It stops a second
     * STATE_READY, for example after buffering, from seeking again. It is reset on item transition
     * and on any configuration change.
     */
    private var headerSkippedForMediaId: String? = null

    init {
        networkFailure.postValue(false)
        playbackState.postValue(EMPTY_PLAYBACK_STATE)
        nowPlaying.postValue(NOTHING_PLAYING)
        val sessionToken = SessionToken(activity, serviceComponent)
        browserFuture = MediaController.Builder(activity, sessionToken).buildAsync()
        // The listener is attached on the main executor once the controller exists, so events
        // before that are not seen.
        browserFuture.addListener({
            Log.d("aaa", "注册playerListener : " + browser)
            browser?.addListener(playerListener)
        }, ContextCompat.getMainExecutor(activity))
        savedSpeed = UtilSPutil.getInstance(activity).getFloat("play_speed", 1f)
    }

    /**
     * Null while the future is pending or cancelled, or if get() throws.
     */
    val browser: MediaController?
        get() = if (browserFuture!!.isDone && !browserFuture!!.isCancelled) {
            try {
                browserFuture!!.get()
            } catch (e: Exception) {
                null
            }
        } else null
    val player: Player?
        get() = browser
    /**
     * Reads the player's current speed, or 1 when not connected. The setter stores savedSpeed even
     * when there is no controller.
     */
    var speed: Float
        get() = browser?.playbackParameters?.speed?:1f
        set(value) {
            savedSpeed = value
            browser?.setPlaybackSpeed(value)
        }

    /**
     * Work runs in a main-thread coroutine. Each failure path clears the loading state through
     * notifyLoadingComplete and shows a toast instead of playing.
     */
    fun initPlay(bookId: Int, chapterId: Int, uid: Int) {
        this.uid = uid
        Log.d("aaa", "initPlay : " + uid)
        scope.launch {
            // 读取跳过时间配置
            skipHeaderFooter = activity.mainViewModel.getDBSkipHeaderFooter(bookId)
            headerSkippedForMediaId = null
            stopSkipPoller()

            val chapterListResult = activity.mainViewModel.getInitChapterList(bookId, chapterId, uid)
            Log.d("aaa", "播放章节信息 ： " + chapterListResult)
            val mediaItems: List<MediaItem>
            val playIndex: Int

            // Status 0 builds the online playlist, 1 shows the server message, -1 falls back to
            // downloaded files, and any other value is reported as an unknown error.
            when (chapterListResult.status) {
                0 -> {
                    // 在线：播放当前章节所在的连续可播放章节，前后不可播放处插入解锁提示
                    if (chapterListResult.data == null) {
                        activity.notifyLoadingComplete()
                        CustomToast.makeText(activity, "章节数据异常").show()
                        return@launch
                    }
                    val chapterListData = chapterListResult.data as ChapterListResult
                    val chapters = chapterListData.chapters
                    val downloadList = activity.mainViewModel.getDownloadedBookChapterList(bookId)
                    val downloadMap = downloadList.associateBy { it.chapterId }
                    val accessibleIds = mutableSetOf<Int>()
                    // A downloaded chapter whose stored URL differs from the server's is deleted,
                    // both its record and its file, and counts as not playable this time. A
                    // chapter that was never downloaded counts as playable if it is free or has a
                    // URL.
                    for (ch in chapters) {
                        val local = downloadMap[ch.chapterId]
                        val ok = if (local != null) {
                            if (local.chapterUrl != ch.chapterUrl) {
                                activity.mainViewModel.deleteDownloadChapter(local.chapterId)
                                UtilApp.deleteAudioFile(local)
                                false
                            } else true
                        } else {
                            // 未下载：免费章节或有 URL 的收费章节视为可播放
                            val hasUrl = !ch.chapterUrl.isNullOrEmpty()
                            val isFree = ch.chapterFreeStatus == 0
                            hasUrl || isFree
                        }
                        if (ok) accessibleIds.add(ch.chapterId)
                    }
                    val currentIdx = chapters.indexOfFirst { it.chapterId == chapterId }
                    if (currentIdx < 0) {
                        activity.notifyLoadingComplete()
                        CustomToast.makeText(activity, "章节数据异常").show()
                        return@launch
                    }
                    if (!accessibleIds.contains(chapterId)) {
                        activity.notifyLoadingComplete()
                        CustomToast.makeText(activity, "此章节收费").show()
                        return@launch
                    }
                    // Grows the window both ways while neighbours are playable. Example: ids 1 to
                    // 6 with {2,3,4,6} playable and chapter 3 chosen gives currentIdx 2, startIdx
                    // 1 and endIdx 3. The playlist is then [hint(1), 2, 3, 4, hint(5)], and
                    // playIndex is 2 - 1 + 1 = 2, which is chapter 3.
                    var startIdx = currentIdx
                    while (startIdx > 0 && accessibleIds.contains(chapters[startIdx - 1].chapterId)) {
                        startIdx--
                    }
                    var endIdx = currentIdx
                    while (endIdx + 1 < chapters.size && accessibleIds.contains(chapters[endIdx + 1].chapterId)) {
                        endIdx++
                    }
                    val selectedChapters = chapters.subList(startIdx, endIdx + 1)
                    val hasUnlockHintBefore = startIdx > 0
                    playIndex = if (hasUnlockHintBefore) currentIdx - startIdx + 1 else currentIdx - startIdx
                    val detail = activity.mainViewModel.getDBBookData(bookId)
                    val playlist = mutableListOf<MediaItem>()
                    if (hasUnlockHintBefore) {
                        val prevAccessible = chapters[startIdx - 1]
                        playlist.add(buildUnlockHintItem(detail, prevAccessible))
                    }
                    for ((index, chapter) in selectedChapters.withIndex()) {
                        val isCurrent = index == (currentIdx - startIdx)
                        // The chosen chapter uses chapterUrl. The others prefer chapterUrlR2 when
                        // it is non-empty.
                        var uri: String? = if (isCurrent) {
                            chapter.chapterUrl
                        } else if (chapter.chapterUrlR2.isNullOrEmpty()) {
                            chapter.chapterUrl
                        } else {
                            chapter.chapterUrlR2
                        }
                        if (uri != null) {
                            // The local filename is always hashed from chapterUrl, even when uri
                            // holds the R2 address, so a downloaded file is found in either case.
                            // It is the downloader's encrypted ".yl" file.
                            val localPath = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(chapter.chapterUrl) +
                                    ".yl"
                            val fileExists = File(localPath).exists()
                            if (fileExists) {
                                uri = localPath
                            }
                            // Spaces become %20 in both remote URLs and local paths.
                            uri = Regex(" ").replace(uri, "%20")
                        }
                        // mediaId is the chapterId as text. The request extras carry the chapter
                        // and book info that the listener, history and skip logic read back.
                        val item = MediaItem.Builder().setMediaId(chapter.chapterId.toString())
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setTitle(chapter!!.chapterTitle)
                                    .setArtist(detail?.bookTitle)
                                    .setArtworkUri(Uri.parse(detail?.bookImage ?: ""))
                                    .build()
                            )
                            .setRequestMetadata(
                                MediaItem.RequestMetadata.Builder().setExtras(Bundle().apply {
                                    putParcelable("data", chapter)
                                    putString("bookTitle", detail?.bookTitle)
                                    putString("bookImage", detail?.bookImage)
                                }).build()
                            )
                            .setUri(uri)
                            .build()
                        playlist.add(item)
                    }
                    // The chapter just past the run gets a trailing hint item, even when it is the
                    // last chapter in the list.
                    if (endIdx + 1 < chapters.size) {
                        playlist.add(buildUnlockHintItem(detail, chapters[endIdx + 1]))
                    }
                    mediaItems = playlist
                }
                1 -> {
                    activity.notifyLoadingComplete()
                    CustomToast.makeText(activity, chapterListResult.message).show()
                    return@launch
                }
                -1 -> {
                    val downloadChapterList = activity.mainViewModel.getDownloadedBookChapterList(bookId)
                    Log.d("aaa", "下载数据 ： " + downloadChapterList)
                    if (downloadChapterList.isEmpty()) {
                        activity.notifyLoadingComplete()
                        CustomToast.makeText(activity, "网络异常，暂无可播放的下载内容").show()
                        return@launch
                    }
                    // Only chapters whose encrypted file still exists are kept, ordered by
                    // position. playIndex is an index into this filtered list.
                    val downloadedChapters = downloadChapterList.filter { dbBookChapter ->
                        val srcUrl = dbBookChapter.chapterUrl
                        srcUrl != null && File(AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(srcUrl) + ".yl").exists()
                    }.sortedBy { it.position }
                    if (downloadedChapters.isEmpty()) {
                        activity.notifyLoadingComplete()
                        CustomToast.makeText(activity, "网络异常，下载文件不存在").show()
                        return@launch
                    }
                    val currentIdx = downloadedChapters.indexOfFirst { it.chapterId == chapterId }
                    if (currentIdx < 0) {
                        activity.notifyLoadingComplete()
                        CustomToast.makeText(activity, "网络异常，该章节未下载").show()
                        return@launch
                    }
                    val detail = activity.mainViewModel.getDBBookData(bookId)
                    mediaItems = downloadedChapters.map { dbBookChapter ->
                        val srcUrl = dbBookChapter.chapterUrl!!
                        val uri = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(srcUrl) + ".yl"
                        // Every offline item is marked free on the object placed in its extras.
                        dbBookChapter.chapterFreeStatus = 0
                        MediaItem.Builder().setMediaId(dbBookChapter.chapterId.toString())
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setTitle(dbBookChapter!!.chapterTitle)
                                    .setArtist(detail?.bookTitle)
                                    .setArtworkUri(Uri.parse(detail?.bookImage ?: ""))
                                    .build()
                            )
                            .setRequestMetadata(
                                MediaItem.RequestMetadata.Builder().setExtras(Bundle().apply {
                                    putParcelable("data", dbBookChapter)
                                    putString("bookTitle", detail?.bookTitle)
                                    putString("bookImage", detail?.bookImage)
                                }).build()
                            )
                            .setUri(uri)
                            .build()
                    }
                    playIndex = currentIdx
                }
                else -> {
                    activity.notifyLoadingComplete()
                    CustomToast.makeText(activity, "未知异常").show()
                    return@launch
                }
            }

            // A per-book speed overrides savedSpeed. Items always start at 0; resuming saved
            // progress happens later in applySkipHeaderIfNeeded on STATE_READY.
            val bookSpeed = activity.mainViewModel.getDBBookSpeedById(bookId)
            browser?.setPlaybackSpeed(bookSpeed?.speed?.toFloat() ?: savedSpeed)
            browser?.setMediaItems(mediaItems, playIndex, 0)
            browser?.prepare()
            browser?.play()
        }
    }

    fun play() {
        browser?.play()
    }

    fun pause() {
        // 暂停前保存播放记录
        recordPlayHistory()
        browser?.pause()
    }

    fun next() {
        browser?.seekToNext()
    }

    fun previous() {
        // Always moves to the previous item rather than restarting the current one.
        browser?.seekToPreviousMediaItem()
    }

    fun userLogin(uid: Int) {
        val args = Bundle().apply {
            putInt("uid", uid)
        }
        // The uid travels in the args bundle; the command bundle itself is empty.
        browser?.sendCustomCommand(SessionCommand(MusicService.COMMAND_USER_LOGIN, Bundle.EMPTY), args)
    }

    fun seekTo(pos: Long) {
        Log.d("aaa", "进度=====" + pos)
        browser?.seekTo(pos)
        // A seek also resumes playback.
        browser?.play()
    }

    /**
     * 启动定时器
     * @param type 1 按章节 | 其他 按时间
     * @param count 章节数
     * @param time 时间
     */
    fun startTimer(type: Int, count: Int, time: Int){
        if (type == 1) {
            val args = Bundle().apply {
                putInt("count", count)
            }
            // Only the chapter timer returns early without a controller; the time branch relies on
            // the safe call instead.
            if (browser == null) return
            browser?.sendCustomCommand(SessionCommand(MusicService.COMMAND_MUSIC_START_CHAPTER_TIMER, Bundle.EMPTY), args)
        }else{
            val args = Bundle().apply {
                putInt("time", time)
            }
            browser?.sendCustomCommand(SessionCommand(MusicService.COMMAND_MUSIC_START_TIMER, Bundle.EMPTY), args)
        }
    }

    fun stopChapterTimer() {
        browser?.sendCustomCommand(SessionCommand(MusicService.COMMAND_MUSIC_STOP_CHAPTER_TIMER, Bundle.EMPTY), Bundle.EMPTY)
    }

    /**
     * 设置跳过片头片尾时间
     */
    fun setSkipHeaderFooter(bookId: Int, skipHeader: Int, skipFooter: Int) {
        // The configuration is saved and applied at once. Clearing the marker lets the header skip
        // run again for the current item.
        val config = DBSkipHeaderFooter(bookId, skipHeader, skipFooter)
        activity.mainViewModel.recordSkipHeaderFooter(config)
        skipHeaderFooter = config
        headerSkippedForMediaId = null
        // 跳片头：如果播放器已就绪，立即应用
        if (skipHeader > 0 && browser?.playbackState == Player.STATE_READY) {
            applySkipHeaderIfNeeded()
        }
        // 跳片尾：如果当前正在播放，启动轮询
        if (skipFooter > 0 && browser?.isPlaying == true) {
            // Polling only runs while playing; onIsPlayingChanged restarts it later if the footer
            // value is positive.
            startSkipPoller()
        } else {
            stopSkipPoller()
        }
    }

    /**
     * 删除跳过片头片尾时间
     */
    fun delSkipHeaderFooter(bookId: Int) {
        activity.mainViewModel.delDBSkipHeaderFooter(bookId)
        skipHeaderFooter = null
        headerSkippedForMediaId = null
        stopSkipPoller()
    }

    fun fastForward() {
        Log.d("aaa", "快进 ： "+"15s")
        // Adds 15000 ms to the current position without checking against the duration.
        browser?.seekTo((browser?.currentPosition?:0) + 15000)
    }

    fun fastBackward() {
        Log.d("aaa", "快退 ： "+browser?.seekBackIncrement)
        // Subtracts a fixed 15000 ms; the logged seekBackIncrement is not used in the calculation.
        browser?.seekTo((browser?.currentPosition?:0) - 15000)
    }

    /**
     * 启动跳片尾轮询
     */
    private fun startSkipPoller() {
        // Stopping first keeps a single runnable chain. The first check runs at once, then every
        // SKIP_POLL_INTERVAL_MS.
        stopSkipPoller()
        skipPollRunnable = object : Runnable {
            override fun run() {
                checkSkipHeaderFooter()
                skipPollHandler.postDelayed(this, SKIP_POLL_INTERVAL_MS)
            }
        }
        skipPollHandler.post(skipPollRunnable!!)
    }

    /**
     * 停止跳片尾轮询
     */
    private fun stopSkipPoller() {
        skipPollRunnable?.let { skipPollHandler.removeCallbacks(it) }
        skipPollRunnable = null
    }

    /**
     * 启动历史记录定时保存
     */
    private fun startHistoryTimer() {
        stopHistoryTimer()
        historyRunnable = object : Runnable {
            override fun run() {
                recordPlayHistory()
                historyHandler.postDelayed(this, HISTORY_INTERVAL_MS)
            }
        }
        // The first save comes one full interval after playback starts, not immediately.
        historyHandler.postDelayed(historyRunnable!!, HISTORY_INTERVAL_MS)
    }

    /**
     * 停止历史记录定时保存
     */
    private fun stopHistoryTimer() {
        historyRunnable?.let { historyHandler.removeCallbacks(it) }
        historyRunnable = null
    }

    /**
     * 停止播放数记录定时器
     */
    private fun stopPlayCountTimer() {
        playCountRunnable?.let { playCountHandler.removeCallbacks(it) }
        playCountRunnable = null
    }

    /**
     * 跳片尾检查，忽略unlock_hint项
     */
    private fun checkSkipHeaderFooter() {
        // Skips when the item's remaining time is between 1 ms and skipFooter seconds. Example:
        // skipFooter 20, duration 600000, position 585000 leaves 15000 ≤ 20000, so it jumps. The
        // first second and an unknown duration are ignored, and so are items of another book.
        val config = skipHeaderFooter ?: return
        if (config.skipFooter <= 0) return
        val player = browser ?: return
        val current = player.currentMediaItem ?: return
        if (current.mediaId == "unlock_hint") return
        val data = current.requestMetadata.extras?.getParcelable<DBBookChapter>("data") ?: return
        if (data.bookId != config.bookId) return
        val pos = player.currentPosition
        val duration = player.duration
        if (duration <= 0 || duration == C.TIME_UNSET || pos <= 1000) return
        val remaining = duration - pos
        if (remaining in 1..config.skipFooter * 1000L) {
            Log.d("aaa", "跳过片尾: remaining=${remaining}ms, seekToNext")
            player.seekToNextMediaItem()
        }
    }

    /**
     * 记录当前播放进度到数据库
     */
    private fun recordPlayHistory() {
        val currentItem = browser?.currentMediaItem ?: return
        if (currentItem.mediaId == "unlock_hint") return
        // Uses the live position, so it must run before pause, stop or release changes it.
        recordHistoryForItem(currentItem, browser?.currentPosition ?: 0)
    }

    /**
     * 为指定 MediaItem 记录播放历史
     */
    private fun recordHistoryForItem(item: MediaItem, position: Long) {
        if (item.mediaId == "unlock_hint") return
        val extras = item.requestMetadata.extras ?: return
        val data = extras.getParcelable<DBBookChapter>("data") ?: return
        val srcUrl = data.chapterUrl ?: return
        // The chapter's time field is multiplied by 1000 to compare with the millisecond position.
        // Items with no chapterUrl are not recorded.
        val total = data.time * 1000L
        val history = DBListenHistory(
            data.chapterId,
            data.bookId,
            data.chapterTitle,
            srcUrl,
            data.position,
            position,
            total,
            System.currentTimeMillis()
        )
        Log.d("aaa", "保存播放记录: chapterId=${data.chapterId}, position=${position}ms, total=${total}ms")
        activity.mainViewModel.recordPlayHistory(history)
        activity.notifyHistoryUpdate(history.bookId)
    }

    companion object {
        private const val HISTORY_INTERVAL_MS = 30_000L // 30秒
        private const val SKIP_POLL_INTERVAL_MS = 500L // 跳片尾轮询间隔
        /*
         * Singleton instantiation
         */
        @Volatile
        private var instance: MusicServiceConnection? = null
        /**
         * Double-checked creation under the lock. Later calls ignore serviceComponent but replace
         * activity, so callbacks reach the newest activity.
         */
        fun getInstance(activity: MainActivity, serviceComponent: ComponentName): MusicServiceConnection {
            val connection = instance ?: synchronized(this) {
                instance ?: MusicServiceConnection(activity, serviceComponent).also { instance = it }
            }
            connection.activity = activity
            return connection
        }
        private const val PLAY_COUNT_THRESHOLD_MS = 10_000L // 10秒
    }

    private inner class PlayerListener : Player.Listener {
        /**
         * The footer poller and the history timer run only while isPlaying is true. The activity's
         * progress updates follow the same flag.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            val config = skipHeaderFooter
            if (isPlaying && config != null && config.skipFooter > 0) {
                startSkipPoller()
            } else {
                stopSkipPoller()
            }
            if (isPlaying) {
                startHistoryTimer()
                activity.notifyStartProgressUpdates()
            } else {
                stopHistoryTimer()
                activity.notifyStopProgressUpdates()
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // 章节切换时重置跳片头标记
            headerSkippedForMediaId = null
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // 切换章节时，记录上一条的播放进度
            if (oldPosition.mediaItemIndex != newPosition.mediaItemIndex) {
                val oldMediaItem = oldPosition.mediaItem
                if (oldMediaItem != null) {
                    recordHistoryForItem(oldMediaItem, oldPosition.positionMs)
                }
            }
            val mediaId = browser?.currentMediaItem?.mediaId
            Log.d("aaa", "mediaId : "+mediaId)
            // On automatic advance the new item is announced, and notifyPlayComplete fires only
            // when the index actually changed.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                Log.d("aaa", "播放开通")
                val extras = browser?.currentMediaItem?.requestMetadata?.extras
                // API 33 adds the typed getParcelable; older versions use the deprecated form.
                val data = if (Build.VERSION.SDK_INT >= 33)
                    extras?.getParcelable("data", DBBookChapter::class.java)
                else extras?.getParcelable<DBBookChapter>("data")
                val uri = browser?.currentMediaItem?.localConfiguration?.uri
                Log.d("aaa", "看看播放数据 ： "+ uri)
                val bookTitle = extras?.getString("bookTitle") ?: ""
                val bookImage = extras?.getString("bookImage") ?: ""
                if (data != null) {
                    activity.notifyPlay(data, bookTitle, bookImage)
                }
                Log.d("aaa", "oldPosition : "+oldPosition.mediaItemIndex+", newPosition : "+newPosition.mediaItemIndex)
                if (oldPosition.mediaItemIndex != newPosition.mediaItemIndex){
                    activity.notifyPlayComplete()
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            val dbBookChapter = player?.currentMediaItem?.mediaMetadata?.extras?.getParcelable<DBBookChapter>("data")
            Log.d("aaa", "onPlayWhenReadyChanged : "+playWhenReady+" ： "+dbBookChapter)
            val extras = player?.currentMediaItem?.requestMetadata?.extras
            val data = extras?.getParcelable<DBBookChapter>("data")
            val bookTitle = extras?.getString("bookTitle") ?: ""
            val bookImage = extras?.getString("bookImage") ?: ""
            // Reports play or pause from playWhenReady, so a pause request is announced even
            // before the player state changes.
            if (data != null) {
                if (playWhenReady) {
                    activity.notifyPlay(data, bookTitle, bookImage)
                } else {
                    activity.notifyPause(data, bookTitle, bookImage)
                }
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            Log.d("aaa", "onIsLoadingChanged : "+isLoading)
            if (!isLoading) {
                activity.notifyLoadingComplete()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val dbBookChapter = player?.currentMediaItem?.mediaMetadata?.extras?.getParcelable<DBBookChapter>("data")
            val mediaId = player?.currentMediaItem?.mediaId
            Log.d("aaa", "onPlaybackStateChanged : "+playbackState+" ： "+dbBookChapter+", mediaId : "+mediaId)
            when (playbackState) {
                Player.STATE_IDLE -> {
                    activity.notifyStop()
                }
                Player.STATE_BUFFERING -> {
                    val extras = player?.currentMediaItem?.requestMetadata?.extras
                    val data = extras?.getParcelable<DBBookChapter>("data")
                    val bookTitle = extras?.getString("bookTitle") ?: ""
                    val bookImage = extras?.getString("bookImage") ?: ""
                    if (data != null) {
                        activity.notifyBuffering(data, bookTitle, bookImage)
                    }
                }
                // Applies the header skip and saved progress for the item that just became ready.
                // Play is announced only if playback was requested.
                Player.STATE_READY -> {
                    applySkipHeaderIfNeeded()
                    val extras = player?.currentMediaItem?.requestMetadata?.extras
                    val data = extras?.getParcelable<DBBookChapter>("data")
                    val bookTitle = extras?.getString("bookTitle") ?: ""
                    val bookImage = extras?.getString("bookImage") ?: ""
                    if (browser?.playWhenReady == true) {
                        if (data != null) {
                            activity.notifyPlay(data, bookTitle, bookImage)
                        }
                    }
                }

                Player.STATE_ENDED -> {
                    // 播放结束前保存播放记录
                    recordPlayHistory()
                    browser?.stop()
                }
                else -> {

                }
            }
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            val errCode = error?.errorCode ?: return
            // Only these transport error codes raise networkFailure; other errors are ignored
            // here.
            if (errCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ||
                errCode == PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE ||
                errCode == PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED ||
                errCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
                errCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
            ) {
                networkFailure.postValue(true);
            }
        }
    }

    /**
     * 跳片头：检查当前章节是否需要跳过片头
     * 播放未超过95%时恢复到上次进度
     */
    private fun applySkipHeaderIfNeeded() {
        // Progress at or below 95% of the length, minus the footer, is restored if it lies past
        // the header. Example: header 30 s, footer 20 s, total 600000, saved 300000 gives
        // effectiveTotal 580000 and ratio 51. skipHeaderMs becomes max(30000, 300000) = 300000.
        // With 570000 saved the ratio is 98 and only the 30000 header skip applies.
        val config = skipHeaderFooter
        val player = browser ?: return
        val current = player.currentMediaItem ?: return
        if (current.mediaId == "unlock_hint") return
        if (headerSkippedForMediaId == current.mediaId) return
        val extras = current.requestMetadata.extras ?: return
        val chapter = extras.getParcelable<DBBookChapter>("data") ?: return
        // Marked before the coroutine starts so a second READY event cannot launch another seek.
        headerSkippedForMediaId = current.mediaId
        scope.launch {
            var skipHeaderMs = if (config != null && config.bookId == chapter.bookId && config.skipHeader > 0) config.skipHeader * 1000L else 0L
            val skipFooterMs = if (config != null && config.bookId == chapter.bookId && config.skipFooter > 0) config.skipFooter * 1000L else 0L
            val history = activity.mainViewModel.getListenHistory(chapter.bookId, chapter.chapterId)
            Log.d("aaa", "查看历史数据 ： "+history)
            if (history != null && history.total > 0) {
                val effectiveTotal = if (skipFooterMs > 0) history.total - skipFooterMs else history.total
                val ratio = if (effectiveTotal > 0) history.duration * 100 / effectiveTotal else 0L
                if (ratio <= 95L) {
                    // 小于等于95%，回退到历史进度
                    skipHeaderMs = maxOf(skipHeaderMs, history.duration)
                }
                // 超过95%不恢复历史进度
            }
            val currentPos = player.currentPosition
            // Never seeks backwards: a position already past the target is kept.
            if (skipHeaderMs > 0 && currentPos < skipHeaderMs) {
                player.seekTo(skipHeaderMs)
            }
        }
    }

    fun release() {
        // Timers are stopped and history saved before the controller future is released.
        stopSkipPoller()
        stopHistoryTimer()
        stopPlayCountTimer()
        // 释放前保存播放记录
        recordPlayHistory()
        MediaBrowser.releaseFuture(browserFuture!!)
    }

    private fun updatePlaybackState(player: Player) {
        playbackState.postValue(
            PlaybackState(
                player.playbackState,
                player.playWhenReady,
                player.duration,
            )
        )
    }

    /**
     * Negative values, including C.TIME_UNSET, clamp to 0. When the duration is below the
     * position, for example an unknown duration with the position at 5000, the result is position
     * 0 and duration 10000.
     */
    fun getPlayProgressData(): PlayProgressResult {
        val speed = browser?.playbackParameters?.speed?:1f
        var position = if ((browser?.currentPosition?:0) >= 0) browser?.currentPosition?:0 else 0
        var duration = if ((browser?.duration?:0) < 0) 0 else browser?.duration?:0
        if (duration < position){
            duration = 10000
            position = 0
        }
        return PlayProgressResult(speed, position, duration)
    }

    /**
     * Playlist filler that plays a bundled asset for a chapter that cannot be played. Its fixed
     * mediaId "unlock_hint" is what history, footer skip and header skip check to leave it out.
     * Its extras still carry the locked chapter.
     */
    private fun buildUnlockHintItem(book: DBBook?, chapter: DBBookChapter): MediaItem {
        val extras = Bundle().apply {
            putParcelable("data", chapter)
            putString("bookTitle", book?.bookTitle)
            putString("bookImage", book?.bookImage)
        }
        return MediaItem.Builder()
            .setMediaId("unlock_hint")
            .setUri("asset:///unlock.mp3")
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(chapter.chapterTitle)
                    .setArtist(book?.bookTitle)
                    .setArtworkUri(Uri.parse(book?.bookImage ?: ""))
                    .build()
            )
            .setRequestMetadata(
                MediaItem.RequestMetadata.Builder().setExtras(extras).build()
            )
            .build()
    }
}

/** Empty playback state for initialization */
internal val EMPTY_PLAYBACK_STATE: PlaybackState =
  PlaybackState()

/** No playing music for initialization */
internal val NOTHING_PLAYING: MediaItem = MediaItem.EMPTY
