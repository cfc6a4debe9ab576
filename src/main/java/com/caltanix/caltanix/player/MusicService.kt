/*
 * Plays book chapters through a Media3 library session wrapped around an ExoPlayer, grows the
 * playlist one page of chapters at a time in both directions, and runs sleep timers. Controllers
 * connect through the session callback, which accepts four custom commands: start a countdown in
 * seconds, start a chapter-count timer, cancel the timer, or store the user id that page requests
 * send. The player listener drives the rest. A pause or the end of the playlist saves a listen
 * history and announces it through the session extras, each item change may fetch a neighbouring
 * page, and finished chapters count down the chapter timer. onCreate builds the coroutine scope
 * and the session before any controller or listener can use them, and releaseMediaSession tears
 * down the session and the player together.
 */
package com.caltanix.caltanix.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.ListenableFuture
import com.caltanix.caltanix.MainActivity
import com.caltanix.caltanix.base.CustomToast
import com.caltanix.caltanix.bean.ChapterListResult
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.repository.MusicRepository
import com.caltanix.caltanix.util.UtilApp
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.base.util.UtilSPutil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MusicService : Hilt_MusicService() {
    companion object {
        /**
         * Custom action strings a controller sends as SessionCommand actions; onConnect must list
         * each one, or the session rejects it before onCustomCommand is reached.
         */
        val COMMAND_MUSIC_START_TIMER = "COMMAND_MUSIC_START_TIMER"
        val COMMAND_MUSIC_START_CHAPTER_TIMER = "COMMAND_MUSIC_START_CHAPTER_TIMER"
        val COMMAND_MUSIC_STOP_CHAPTER_TIMER = "COMMAND_MUSIC_STOP_CHAPTER_TIMER"
        val COMMAND_USER_LOGIN = "COMMAND_USER_LOGIN"

        //去更新播放记录
        val NOTIFY_UPDATE_PLAY_HISTORY = "NOTIFY_UPDATE_PLAY_HISTORY"

        //获取数据初始化错误
        val NOTIFY_DATA_INIT_ERROR = "NOTIFY_DATA_INIT_ERROR"

        val NOTIFY_BOOK_CHAPTER_LOCK = "NOTIFY_BOOK_CHAPTER_LOCK"

        //播放完成
        val NOTIFY_PLAY_COMPLETE = "NOTIFY_PLAY_COMPLETE"
    }

    /**
     * Built in onCreate and handed to every controller by onGetSession; it becomes null once
     * releaseMediaSession has run.
     */
    private var mediaSession: MediaLibrarySession? = null

    @Inject lateinit var musicRepository: MusicRepository

    /**
     * Chapters per server page, used to turn a chapter's 1-based position into a page number. It
     * starts at 20 and is replaced by the pageSize in each successful page response; a value of
     * zero or less makes both preload methods return early.
     */
    private var pageSize = 20

    /**
     * Runs on the Main dispatcher, so player calls made from repository coroutines stay on the
     * main thread. The SupervisorJob stops one failed launch from cancelling the others.
     */
    private lateinit var serviceScoped: CoroutineScope

    private lateinit var viewModelJob : Job

    /**
     * Each flag is set before its preload coroutine starts and cleared on every return path inside
     * it, so only one request per direction is in flight at a time.
     */
    private var isLoadingNext = false
    private var isLoadingPrev = false

    private val uAmpAudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Created lazily on first access, which is setPlaybackSpeed in onCreate. Every media source
     * reads through AESDataSource wrapped around a DefaultDataSource that allows cross-protocol
     * redirects.
     */
    private val exoPlayer: Player by lazy {
        ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory { AESDataSource(DefaultDataSource(this, true)) })
            .build().apply {
            // The true argument lets the player manage audio focus with these music attributes.
            setAudioAttributes(
                uAmpAudioAttributes,
                true
            )
            // Pauses playback when audio output becomes noisy, for example when headphones are
            // unplugged. The pause sets playWhenReady to false, which triggers a history save.
            setHandleAudioBecomingNoisy(true)
            // Keeps CPU and Wi-Fi wake locks while playing, so streamed chapters continue with the
            // screen off.
            setWakeMode(C.WAKE_MODE_NETWORK)
            // playerListener is declared further down. This works only because the lazy block runs
            // after construction; an eager player would register a listener that is still null.
            addListener(playerListener)
        }
    }

    /**
     * Countdown used by time mode. It is replaced on each new start command, and cancelled by
     * chapter mode, by the stop command, and when the player goes idle.
     */
    private var timer: Timer? = null

    /**
     * Stays -1 until COMMAND_USER_LOGIN arrives. It is passed with every page request.
     */
    private var uid: Int = -1

    /**
     * Restored from the "play_speed" preference in onCreate.
     */
    private var speed: Float = 1.0f

    private var skipTimer: Timer? = null

    /**
     * In Chapter mode, timerChapterCount drops by one for each finished chapter, and playback
     * stops when it reaches exactly 0.
     */
    private var timerType: TimerType = TimerType.None
    private var timerChapterCount = 0

    /**
     * TimerTask.run executes on the Timer's own thread, so stopping the player is posted here to
     * the main looper, the thread the player was built on.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val callBack = object : MediaLibrarySession.Callback {
        // Accepts every controller and adds the four custom actions to the default session
        // commands.
        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo
        ): MediaSession.ConnectionResult {
            //这里能收到消息
            val sessionCommands =
                MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon()
                    .add(SessionCommand(COMMAND_MUSIC_START_CHAPTER_TIMER, Bundle.EMPTY))
                    .add(SessionCommand(COMMAND_MUSIC_START_TIMER, Bundle.EMPTY))
                    .add(SessionCommand(COMMAND_MUSIC_STOP_CHAPTER_TIMER, Bundle.EMPTY))
                    .add(SessionCommand(COMMAND_USER_LOGIN, Bundle.EMPTY))
                    .build()
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(sessionCommands)
                .build()
        }

        // Dispatches on the action string. An action matching none of the branches changes
        // nothing, and the returned future comes from the default implementation whatever branch
        // ran.
        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand, args: Bundle
        ): ListenableFuture<SessionResult> {
            Log.d("aaa", "收到了消息求怕累 ： " + customCommand.customAction)
            if (COMMAND_MUSIC_START_CHAPTER_TIMER.equals(customCommand.customAction)) {
                // A missing "count" reads as 0. Because the listener only stops after a decrement
                // lands on exactly 0, a starting count of 0 or less never stops playback.
                val count = args.getInt("count")
                // Cancels a running countdown, so the two modes can never both stop playback.
                timer?.cancel()
                timer = null
                timerType = TimerType.Chapter
                timerChapterCount = count
                Log.d("aaa", "收到要章节定时 ： " + count)
            } else if (COMMAND_MUSIC_START_TIMER.equals(customCommand.customAction)) {
                timerType = TimerType.Time
                Log.d("aaa", "开启时间定时")
                // Seconds remaining. The task runs at once and then every 1000 ms, and it stops on
                // the tick that finds 0. For example, time 3 goes 3→2 at 0 s, 2→1 at 1 s and 1→0
                // at 2 s, and the stop comes at about 3 s; a missing "time" stops on the first
                // tick.
                var time = args.getInt("time")
                // Only one countdown may run, so any earlier one is cancelled first.
                if (timer != null) {
                    timer!!.cancel()
                    timer = null
                }
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        //执行定时任务
                        if (time <= 0) {
                            // This branch runs on the Timer thread. Only the player call is posted
                            // to the main handler.
                            timerType = TimerType.None
                            timer!!.cancel()
                            timer = null
                            handler.post {
                                Log.d("aaa", "定时结束")
                                exoPlayer.stop()
                            }
                        } else {
                            time--
                        }
                        Log.d("aaa", "定时器在执行===" + time)
                    }
                }, 0, 1000)
            } else if (COMMAND_MUSIC_STOP_CHAPTER_TIMER.equals(customCommand.customAction)) {
                // Clears both timer modes and any running countdown.
                timerType = TimerType.None
                timerChapterCount = 0
                timer?.cancel()
                timer = null
            } else if (COMMAND_USER_LOGIN.equals(customCommand.customAction)) {
                // Defaults to -1 when the bundle has no "uid".
                uid = args.getInt("uid", -1)
            }
            return super.onCustomCommand(
                session,
                controller,
                customCommand,
                args
            )
        }
    }

    /**
     * Every controller gets the same session. After release this returns null, and Media3 then
     * refuses the connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        return mediaSession
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("aaa", "MusicService onCreate")
        // Restoring the speed here also creates the lazy player, and so registers the listener.
        speed = UtilSPutil.getInstance(this).getFloat("play_speed", 1.0f)
        exoPlayer.setPlaybackSpeed(speed)
        Log.d("aaa", "init speed : $speed")
        // The scope must exist before any listener callback launches into it.
        viewModelJob = SupervisorJob()
        serviceScoped = CoroutineScope(viewModelJob + Dispatchers.Main)
        val mediaSessionBuilder = MediaLibrarySession.Builder(this, exoPlayer, callBack)
        //获取在音乐服务中的activity
        val intent =
            Intent(this, MainActivity::class.java)
        // System media UI opens MainActivity through this intent. FLAG_IMMUTABLE is there because
        // recent Android versions require every PendingIntent to declare whether it is mutable.
        val pendingActivityIntent =
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        mediaSessionBuilder.setSessionActivity(pendingActivityIntent)
        mediaSession = mediaSessionBuilder.build()
    }

    /**
     * Reads the chapter stored under "data" in the current item's request extras. Unlock-hint
     * items carry no extras, so nothing is saved for them.
     */
    private fun recordPlayHistory() {
        Log.d("aaa", "recordPlayHistory")
        val mediaItem = exoPlayer.currentMediaItem
        val chapter = mediaItem?.requestMetadata?.extras?.getParcelable<DBBookChapter>("data")
        //如果有播放历史就存到数据库
        if (chapter != null) {
            // Captured before the coroutine starts, so the saved position is the one at the pause
            // or end event.
            val position = exoPlayer.currentPosition
            // chapter.time is in seconds and is stored in milliseconds; for example, 300 becomes
            // 300000.
            val time: Long = (chapter.time) * 1000
            Log.d(
                "aaa",
                "记录播放历史 : " + position + " ====== " + time + " ==== " + exoPlayer.contentPosition
            )
            // chapterUrl must be non-null here, or the !! throws NullPointerException inside the
            // listener callback.
            val history = DBListenHistory(
                chapter.chapterId,
                chapter.bookId,
                chapter.chapterTitle,
                chapter.chapterUrl!!,
                chapter.position,
                position,
                time,
                System.currentTimeMillis()
            )
            //选择存本地
            serviceScoped.launch {
                Log.d("aaa", "要保存的播放记录 ： " + history)
                // The row is saved first. Setting the session extras afterwards pushes them to
                // every connected controller, so the page showing history refreshes only after the
                // save.
                musicRepository.recordPlayHistory(history)
                //需要给Activity发通知去便利刷新
                val extras = Bundle()
                extras.putString("model", NOTIFY_UPDATE_PLAY_HISTORY)
                extras.putInt("bookId", chapter.bookId)
                mediaSession?.setSessionExtras(extras)
            }
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            Log.d("aaa", "哈哈哈====onPlaybackStateChanged====$playbackState")
            when (playbackState) {
                // The player goes idle after stop(), so the countdown's stop and the chapter
                // timer's stop both land here. Clearing the handler also drops a stop that was
                // posted but has not yet run.
                ExoPlayer.STATE_IDLE -> {
                    if (timer != null) {
                        timer!!.cancel()
                    }
                    timer = null
                    handler.removeCallbacksAndMessages(null)
                }

                ExoPlayer.STATE_READY -> {
                }

                ExoPlayer.STATE_BUFFERING -> {
                }

                // Fires only when the last item in the playlist finishes. Chapters that end with
                // the player moving on to the next one are counted in onPositionDiscontinuity
                // instead, so each finished chapter counts once.
                ExoPlayer.STATE_ENDED -> {
                    recordPlayHistory()
                    if (timerType == TimerType.Chapter) {
                        timerChapterCount--
                        if (timerChapterCount == 0) {
                            Log.d("aaa", "播放结束")
                            timerType =
                                TimerType.Time
                            CustomToast.makeText(this@MusicService, "定时播放完成")
                                .show()
                            exoPlayer.stop()
                        }
                    }
                }
            }

        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // Only automatic transitions, where an item played to its end, count. A seek or skip
            // by the user does not.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                Log.d(
                    "aaa",
                    "oldPosition : " + oldPosition.mediaItemIndex + ", newPosition : " + newPosition.mediaItemIndex
                )
                // 章节发生变化时执行某个方法
                if (oldPosition.mediaItemIndex != newPosition.mediaItemIndex) {
                    if (timerType == TimerType.Chapter) {
                        // For example, with a count of 2 and items A, B, C: A→B leaves 1, and B→C
                        // reaches 0 and stops.
                        timerChapterCount--
                        if (timerChapterCount == 0) {
                            Log.d("aaa", "播放结束")
                            timerType = TimerType.Time
                            Toast.makeText(
                                this@MusicService,
                                "定时播放完成",
                                Toast.LENGTH_SHORT
                            ).show()
                            exoPlayer.stop()
                        }
                    }
                }
            }
        }

        // Fires for any change of the current item, including seeks to another item, so the paging
        // thresholds are checked after every move.
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            checkAndLoadMore()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            Log.d("aaa", "onPlayWhenReadyChanged=======" + playWhenReady)
            //只有暂停才回调，播放不回调
            if(!playWhenReady){
                recordPlayHistory()
            }
        }

    }

    /**
     * 检查并加载更多章节数据
     * 当播放到倒数第5项时，从播放资源数据的最后提取position，然后加载更多章节数据
     * 当播放到第5项时，从播放资源数据的最前面提取position，然后加载更多章节数据
     */
    private fun checkAndLoadMore() {
        // Example with 30 items: index 25 meets 25 ≥ 30 − 5 and loads the next page, and index 5
        // loads the previous one. In a short playlist both can run together; for example, 8 items
        // at index 3 meets both tests.
        val currentIndex = exoPlayer.currentMediaItemIndex
        Log.d("aaa", "checkAndLoadMore index : $currentIndex, count : ${exoPlayer.mediaItemCount}")

        // 预加载下一页
        if (currentIndex >= exoPlayer.mediaItemCount - 5) {
            preloadNextPage()
        }

        // 预加载上一页
        if (currentIndex <= 5) {
            preloadPreviousPage()
        }
    }

    /**
     * 向前预加载上一页章节数据，过滤失效缓存，遇到收费章节时在最前面插入解锁提示
     */
    private fun preloadPreviousPage() {
        // Returns without work when a request is already running, the page size is unusable, or
        // the playlist is empty.
        if (isLoadingPrev || pageSize <= 0 || exoPlayer.mediaItemCount == 0) return

        // 1. 获取当前第一个媒体项
        val firstMediaItem = exoPlayer.getMediaItemAt(0)
        // A hint at the front means an earlier chapter was locked, so nothing more is prepended.
        if (firstMediaItem.mediaId == "unlock_hint") return

        val chapter = firstMediaItem.requestMetadata.extras?.getParcelable<DBBookChapter>("data")
        // Positions start at 1, so position 1 has nothing before it. An item without chapter
        // extras also stops the load.
        if (chapter == null || chapter.position == 1) return

        // 2. 计算上一页
        val prevPage = (chapter.position - 2) / pageSize + 1
        Log.d("aaa", "preloadPreviousPage: position=${chapter.position}, pageSize=$pageSize, prevPage=$prevPage")

        isLoadingPrev = true
        serviceScoped.launch {
            @Suppress("UNCHECKED_CAST")
            val pageChapterList = musicRepository.getPageChapterList(chapter.bookId,prevPage, uid)
            if (pageChapterList.status == 0 && pageChapterList.data != null) {
                val newResult = pageChapterList.data as ChapterListResult
                val newChapters = newResult.chapters
                // Later page calculations use the server's page size.
                pageSize = newResult.pageSize

                Log.d("aaa", "preloadPreviousPage: loaded ${newChapters.size} chapters")

                if (newChapters.isEmpty()) {
                    isLoadingPrev = false
                    return@launch
                }

                // 3. 获取本地已下载章节
                val localChapters = musicRepository.getDownloadedBookChapterList(chapter.bookId)
                // Downloaded chapters keyed by chapterId, used to check whether each cached copy
                // is still current.
                val localMap = localChapters.associateBy { it.chapterId }

                // 4. 过滤并判断是否有解锁提示（顺序翻转：从后往前构建）
                var hasLockHint = false
                val validPrevious = mutableListOf<DBBookChapter>()
                // 从后往前拼接，保证顺序
                for (i in newChapters.size - 1 downTo 0) {
                    val prev = newChapters[i]
                    val cache = localMap[prev.chapterId]
                    var isValid = true

                    // A download whose URL differs from the server's is removed from the database
                    // and from disk. That chapter then counts as invalid and ends the walk, even
                    // if it is free.
                    if (cache != null) {
                        if (cache.chapterUrl != prev.chapterUrl) {
                            musicRepository.deleteDownloadChapter(cache.chapterId)
                            UtilApp.deleteAudioFile(cache)
                            isValid = false
                        }
                    } else {
                        // 非收费章节视为有效
                        if (prev.chapterUrl.isNullOrEmpty() && prev.chapterFreeStatus != 0) isValid =
                            false
                    }

                    if (isValid) {
                        // Inserting at the front reverses the backward walk, so the list ends in
                        // ascending position order.
                        validPrevious.add(0, prev)  // 始终插到队首，保证顺序
                    } else {
                        hasLockHint = true
                        break
                    }
                }

                // 5. 构建需要插入的 MediaItem 列表
                if (validPrevious.isNotEmpty()) {
                    val book = musicRepository.getDBBookById(chapter.bookId)
                    val itemsToAdd = mutableListOf<MediaItem>()

                    // The hint is placed ahead of the chapters, marking where the locked chapter
                    // sits.
                    if (hasLockHint) {
                        val hintMediaItem = MediaItem.Builder()
                            .setMediaId("unlock_hint")
                            .setUri(Uri.parse("asset:///unlock.mp3"))
                            .build()
                        itemsToAdd.add(hintMediaItem)
                    }

                    for (item in validPrevious) {
                        // Prefers chapterUrlR2 when it is non-empty. The local file name is the
                        // MD5 of chapterUrl with ".yl" appended, whichever URL was chosen, and an
                        // existing file replaces the remote URL.
                        var url = if (item.chapterUrlR2.isNullOrEmpty()) item.chapterUrl else item.chapterUrlR2
                        if (url != null) {
                            val path = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(item.chapterUrl) + ".yl"
                            url = if (File(path).exists()) path else url
                            // Spaces become %20, in a local path as well as in a remote URL.
                            url = url.replace(" ".toRegex(), "%20")
                        }

                        // recordPlayHistory and both preload methods read the chapter back from
                        // "data".
                        val extras = Bundle().apply {
                            putParcelable("data", item)
                            putString("bookTitle", book?.bookTitle)
                            putString("bookImage", book?.bookImage)
                        }

                        // The media id is the chapter id. Only hint items use "unlock_hint", which
                        // the preloaders test for.
                        val mediaItem = MediaItem.Builder()
                            .setMediaId(item.chapterId.toString())
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setTitle(item.chapterTitle)
                                    .setArtist(book?.bookTitle)
                                    .setArtworkUri(Uri.parse(book?.bookImage ?: ""))
                                    .build()
                            )
                            .setRequestMetadata(MediaItem.RequestMetadata.Builder().setExtras(extras).build())
                            .setUri(url)
                            .build()

                        itemsToAdd.add(mediaItem)
                    }

                    // 6. 批量插入
                    exoPlayer.addMediaItems(0, itemsToAdd)

                } else if (hasLockHint) {
                    // 没有有效章节但遇到了收费章节，只在最前面插入解锁提示
                    val hintMediaItem = MediaItem.Builder()
                        .setMediaId("unlock_hint")
                        .setUri(Uri.parse("asset:///unlock.mp3"))
                        .build()
                    // Inserting before the current item shifts currentMediaItemIndex, but the
                    // player keeps playing the same item.
                    exoPlayer.addMediaItem(0, hintMediaItem)
                }
            }

            // Reached after both successful and failed responses.
            isLoadingPrev = false
        }
    }

    /**
     * 预加载下一页章节数据，遇到第一个收费章节时停止添加并追加解锁提示
     */
    private fun preloadNextPage() {
        // Returns without work when a request is already running or the page size is unusable.
        if (isLoadingNext || pageSize <= 0) return

        val lastIndex = exoPlayer.mediaItemCount - 1
        if (lastIndex < 0) return

        val lastMediaItem = exoPlayer.getMediaItemAt(lastIndex)
        // A trailing hint means a locked chapter was reached, so no more pages are appended.
        if (lastMediaItem.mediaId == "unlock_hint") return

        val chapter = lastMediaItem.requestMetadata.extras?.getParcelable<DBBookChapter>("data")
        // Loads only when the last chapter ends a full page. With pageSize 20, a last position of
        // 40 gives 40 % 20 = 0 and next page 40 / 20 + 1 = 3, which holds positions 41–60. A last
        // position of 37 returns.
        if (chapter == null || chapter.position % pageSize != 0) return

        val nextPage = chapter.position / pageSize + 1
        isLoadingNext = true

        serviceScoped.launch {
            @Suppress("UNCHECKED_CAST")
            val pageChapterList = musicRepository.getPageChapterList(chapter.bookId,nextPage, uid)
            if (pageChapterList.status == 0 && pageChapterList.data != null) {
                val newResult = pageChapterList.data as ChapterListResult
                val newChapters = newResult.chapters
                // Later boundary checks use the server's page size.
                pageSize = newResult.pageSize

                if (newChapters.isEmpty()) {
                    isLoadingNext = false
                    return@launch
                }

                // 过滤掉失效缓存，并在遇到收费章节时标记“解锁提示”
                val localChapters = musicRepository.getDownloadedBookChapterList(chapter.bookId)
                val localMap = localChapters.associateBy { it.chapterId }
                var hasLockHint = false
                val validNewChapters = mutableListOf<DBBookChapter>()

                // Walks forward from the start of the page. The first locked or stale chapter ends
                // the loop, so no chapter after it is queued.
                for (newChapter in newChapters) {
                    val cache = localMap[newChapter.chapterId]
                    var isValid = true

                    if (cache != null) {
                        // 用户已下载，通过 URL 判断是否过期
                        if (cache.chapterUrl != newChapter.chapterUrl) {
                            musicRepository.deleteDownloadChapter(cache.chapterId)
                            UtilApp.deleteAudioFile(cache)
                            isValid = false
                        }
                    } else {
                        // 未下载，若 URL 为空且非 0 元，即为收费章节
                        if (newChapter.chapterUrl.isNullOrEmpty() && newChapter.chapterFreeStatus != 0) {
                            isValid = false
                        }
                    }

                    if (isValid) {
                        validNewChapters.add(newChapter)
                    } else {
                        // 发现第一个收费章节，设置解锁提示标志，停止后续添加
                        hasLockHint = true
                        break
                    }
                }

                // With no playable chapter, the only possible addition is the hint, and only when
                // a locked chapter was found.
                if (validNewChapters.isEmpty()) {
                    if (hasLockHint) {
                        // 即使列表为空，只要发现了收费章节，也要加“解锁提示”
                        val hintMediaItem = MediaItem.Builder()
                            .setMediaId("unlock_hint")
                            .setUri(Uri.parse("asset:///unlock.mp3"))
                            .build()
                        exoPlayer.addMediaItem(hintMediaItem)
                    }
                    isLoadingNext = false
                    return@launch
                }

                // 构建 MediaItem 列表
                val book = musicRepository.getDBBookById(chapter.bookId)
                val newMediaItems: MutableList<MediaItem> = ArrayList()

                // 按顺序添加有效（免费且已解锁）的新章节
                for (item in validNewChapters) {
                    // Uses the same URL choice and local-file lookup as preloadPreviousPage.
                    var url = if (item.chapterUrlR2.isNullOrEmpty()) item.chapterUrl else item.chapterUrlR2
                    if (url != null) {
                        val path = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(item.chapterUrl) + ".yl"
                        url = if (File(path).exists()) path else url
                        url = url.replace(" ".toRegex(), "%20")
                    }

                    val extras = Bundle().apply {
                        putParcelable("data", item)
                        putString("bookTitle", book?.bookTitle)
                        putString("bookImage", book?.bookImage)
                    }

                    val mediaItem = MediaItem.Builder()
                        .setMediaId(item.chapterId.toString())
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setTitle(item.chapterTitle)
                                .setArtist(book?.bookTitle)
                                .setArtworkUri(Uri.parse(book?.bookImage ?: ""))
                                .build()
                        )
                        .setRequestMetadata(MediaItem.RequestMetadata.Builder().setExtras(extras).build())
                        .setUri(url)
                        .build()

                    newMediaItems.add(mediaItem)
                }

                // 如果标记了需要提示，就在有效列表添加完毕后再加上“解锁提示”
                if (hasLockHint) {
                    val hintMediaItem = MediaItem.Builder()
                        .setMediaId("unlock_hint")
                        .setUri(Uri.parse("asset:///unlock.mp3"))
                        .build()
                    newMediaItems.add(hintMediaItem)
                }

                // Appending leaves the current index unchanged.
                exoPlayer.addMediaItems(newMediaItems)
            }

            isLoadingNext = false
        }
    }

    /**
     * Releases the session and then the player it wraps, which is exoPlayer. Setting the field to
     * null turns a second call, such as onDestroy after onTaskRemoved, into a no-op.
     */
    private fun releaseMediaSession() {
        mediaSession?.run {
            release()
            player.removeListener(playerListener)
            player.release()
            mediaSession = null
        }
    }

    /**
     * Runs when the app's task is removed from recents. It releases the session and player even if
     * playback is still running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.d("aaa", "onTaskRemoved")
        releaseMediaSession()
    }

    /**
     * Releases before super.onDestroy, while the service is still intact.
     */
    override fun onDestroy() {
        releaseMediaSession()
        super.onDestroy()
    }
}
