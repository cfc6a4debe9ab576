/*
 * Hosts the Flutter screen and bridges it to the player and download services. onCreate sets the
 * download directory and binds DownloadService. configureFlutterEngine adds the plugins and the
 * two method channels, onStart builds the MusicServiceConnection, and onDestroy releases it and
 * unbinds. Dart calls enter through onPlayerCall and onDataCall, and native events leave through
 * the notify methods and the download reply handler, which do nothing until their channel exists.
 * Data calls run in lifecycleScope and reply once the view-model work finishes.
 */
package com.caltanix.caltanix

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBook
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.db.vo.DBBookSpeed
import com.caltanix.caltanix.download.DownloadService
import com.caltanix.caltanix.player.MusicService
import com.caltanix.caltanix.player.MusicServiceConnection
import com.caltanix.caltanix.plugin.AdPlugin
import com.caltanix.caltanix.plugin.LoginPlugin
import com.caltanix.caltanix.plugin.PayPlugin
import com.caltanix.caltanix.util.UtilGson
import dagger.hilt.android.AndroidEntryPoint
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import ylts.listen.host.com.base.util.UtilSPutil

/**
 * Flutter 宿主：注册广告、支付、登录插件，播放器通过 "com.ylcm.caltanix.player" 与 Dart 通信：
 * MusicServiceConnection 的方法按方法名调进来，notify* 按方法名发回 Dart。
 * 数据通过 "com.ylcm.caltanix.data"：MainViewModel 的方法按方法名调进来（对象参数和返回值都是 JSON），
 * 下载调用（download/pauseDownload/resumeDownload/cancelDownload）作为 what 2-5 发给 DownloadService，
 * 它的 what 1001 列表更新以 notifyDownloadListUpdate 发回 Dart。
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Set by Hilt while super.onCreate runs; since it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mainViewModelProvider: Provider<MainViewModel>

    /**
     * Lazy, so the ViewModelProvider is first built on a data call, after injection. The factory
     * ignores modelClass and returns whatever the provider gives. ViewModelProvider keeps that
     * instance in the activity's ViewModelStore, so after a configuration change the stored one is
     * returned and the provider is not asked again.
     */
    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = mainViewModelProvider.get() as T
        })[MainViewModel::class.java]
    }

    /**
     * Non-null from the first onStart until onDestroy; player calls made while it is null are
     * answered with NO_PLAYER.
     */
    var musicServiceConnection: MusicServiceConnection? = null

    private var playerChannel: MethodChannel? = null

    private var dataChannel: MethodChannel? = null

    /**
     * Set when DownloadService connects and cleared if it disconnects; download calls made while
     * it is null are answered with NO_DOWNLOAD.
     */
    private var downloadService: Messenger? = null

    // DownloadService 的回复：what 2 表示已登记，what 1001 是下载列表的更新
    private val downloadClient = Messenger(Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1001) {
            // The handler runs on the main looper, so invokeMethod is called on the main thread,
            // as Flutter channels require. The completed chapter and the whole list are each sent
            // as a JSON string.
            dataChannel?.invokeMethod("notifyDownloadListUpdate", mapOf(
                "downloadCompleteVO" to UtilGson.toJson(msg.data.getParcelable<DBBookChapter>("downloadCompleteVO")),
                "list" to UtilGson.toJson(msg.data.getParcelableArrayList<DBBookChapter>("list"))))
        }
        // Returning true marks each message as handled; messages with any what other than 1001 are
        // dropped.
        true
    })

    private val downloadConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            // The what 1 message carries replyTo, which tells the service where to send its
            // replies; without it no list updates would reach downloadClient.
            downloadService = Messenger(service).apply { send(Message.obtain(null, 1).apply { replyTo = downloadClient }) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // The binding stays in place, so when the service comes back onServiceConnected runs
            // again and registers anew.
            downloadService = null
        }
    }

    /**
     * The file path is set before super.onCreate, so it is ready before injection and the Flutter
     * engine start. filesDir is used when getExternalFilesDir returns null, as it does when shared
     * storage is unavailable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 下载和离线播放的文件目录
        AppData.FILE_PATH = (getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir).absolutePath
        super.onCreate(savedInstanceState)
        // Bound once per activity instance and unbound in onDestroy; BIND_AUTO_CREATE starts the
        // service if it is not running.
        bindService(Intent(this, DownloadService::class.java), downloadConnection, BIND_AUTO_CREATE)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AdPlugin())
        flutterEngine.plugins.add(PayPlugin())
        flutterEngine.plugins.add(LoginPlugin())
        // The channel names must match the ones the Dart side opens; a call on any other name
        // never arrives here.
        playerChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.ylcm.caltanix.player").apply {
            setMethodCallHandler { call, result -> onPlayerCall(call, result) }
        }
        dataChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.ylcm.caltanix.data").apply {
            setMethodCallHandler { call, result -> onDataCall(call, result) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The null check keeps a stop and restart of the activity from building a second
        // connection.
        if (musicServiceConnection == null) {
            // getInstance 的单例在 release 之后不能再用，所以每个 Activity 自己创建
            musicServiceConnection = MusicServiceConnection(this, ComponentName(this, MusicService::class.java))
        }
    }

    override fun onDestroy() {
        // The connection is released and the field cleared, so later player calls get NO_PLAYER
        // instead of reaching a released connection.
        musicServiceConnection?.release()
        musicServiceConnection = null
        unbindService(downloadConnection)
        super.onDestroy()
    }

    private fun onPlayerCall(call: MethodCall, result: MethodChannel.Result) {
        // The Elvis branch answers with the error and leaves the method, so no command runs
        // without a connection.
        val connection = musicServiceConnection ?: return result.error("NO_PLAYER", "player not connected", null)
        // Required arguments use !!, so a missing one throws NullPointerException; uid defaults to
        // -1, and the timer's count and time default to 0. Positions are read as Number because
        // the Flutter codec sends a Dart int as Integer or Long depending on its size; for
        // example, a pos of 3000000000 arrives as a Long.
        when (call.method) {
            "initPlay" -> connection.initPlay(call.argument<Int>("bookId")!!, call.argument<Int>("chapterId")!!, call.argument<Int>("uid") ?: -1)
            "play" -> connection.play()
            "pause" -> connection.pause()
            "next" -> connection.next()
            "previous" -> connection.previous()
            "userLogin" -> connection.userLogin(call.argument<Int>("uid")!!)
            "seekTo" -> connection.seekTo(call.argument<Number>("pos")!!.toLong())
            "startTimer" -> connection.startTimer(call.argument<Int>("type")!!, call.argument<Int>("count") ?: 0, call.argument<Int>("time") ?: 0)
            "stopChapterTimer" -> connection.stopChapterTimer()
            "setSkipHeaderFooter" -> connection.setSkipHeaderFooter(call.argument<Int>("bookId")!!, call.argument<Int>("skipHeader")!!, call.argument<Int>("skipFooter")!!)
            "delSkipHeaderFooter" -> connection.delSkipHeaderFooter(call.argument<Int>("bookId")!!)
            "fastForward" -> connection.fastForward()
            "fastBackward" -> connection.fastBackward()
            "getSpeed" -> return result.success(connection.speed.toDouble())
            "setSpeed" -> {
                // A Dart double arrives as Double, but reading a Number also accepts an int such
                // as 1.
                val speed = call.argument<Number>("speed")!!.toFloat()
                connection.speed = speed
                // MusicService 和 MusicServiceConnection 启动时读取
                UtilSPutil.getInstance(this).setFloat("play_speed", speed)
            }
            "getPlayProgressData" -> return result.success(UtilGson.toJson(connection.getPlayProgressData()))
            else -> return result.notImplemented()
        }
        // Commands with no return value answer null here. getSpeed, getPlayProgressData and
        // unknown methods return earlier, because a second reply to one call is an error.
        result.success(null)
    }

    private fun onDataCall(call: MethodCall, result: MethodChannel.Result) {
        // Maps the four download methods to message codes; for example, pauseDownload becomes 3.
        // Any other method gives null and falls through to the view-model calls.
        val what = mapOf("download" to 2, "pauseDownload" to 3, "resumeDownload" to 4, "cancelDownload" to 5)[call.method]
        if (what != null) {
            // Only download calls need the service, so view-model calls still work before it
            // connects.
            val service = downloadService ?: return result.error("NO_DOWNLOAD", "download service not connected", null)
            val message = Message.obtain(null, what)
            // Only what 2 carries data: the arguments are a JSON array of chapters, decoded and
            // put into the bundle as a parcelable list. Codes 3 to 5 go out with an empty bundle.
            if (what == 2) {
                val list = UtilGson.jsonToObject(call.arguments as String, Array<DBBookChapter>::class.java)
                message.data = Bundle().apply { putParcelableArrayList("list", ArrayList(list.asList())) }
            }
            // Success is answered once the message is sent, not when the download finishes;
            // progress reaches Dart through the 1001 replies.
            service.send(message)
            return result.success(null)
        }
        // Lazy, so methods that take no bookId never evaluate the !! on a missing argument.
        val bookId by lazy { call.argument<Int>("bookId")!! }
        val viewModel = mainViewModel
        // The coroutine belongs to lifecycleScope, so it is cancelled with the activity, and a
        // call still pending at that point gets no reply.
        lifecycleScope.launch {
            // The write calls are joined, which makes answer Unit; queries return data that is
            // sent as JSON. An unknown method answers notImplemented and leaves the coroutine
            // before the success reply.
            val answer: Any? = when (call.method) {
                "recordBook" -> viewModel.recordBook(UtilGson.jsonToObject(call.arguments as String, DBBook::class.java)).join()
                "getDBBookData" -> viewModel.getDBBookData(bookId)
                "getDBBookById" -> viewModel.getDBBookById(bookId)
                "getLastListenHistory" -> viewModel.getLastListenHistory()
                "getLastListenHistoryByBookId" -> viewModel.getLastListenHistoryByBookId(bookId)
                "getListenHistory" -> viewModel.getListenHistory()
                "getListenHistoryListByBookId" -> viewModel.getListenHistoryListByBookId(bookId)
                "batchDelete" -> viewModel.batchDelete(call.argument<List<String>>("bookIds")!!)
                "saveBookSpeed" -> viewModel.saveBookSpeed(UtilGson.jsonToObject(call.arguments as String, DBBookSpeed::class.java)).join()
                "getDBBookSpeedById" -> viewModel.getDBBookSpeedById(bookId)
                "deleteBookSpeed" -> viewModel.deleteBookSpeed(bookId).join()
                "getDownloadBookIds" -> viewModel.getDownloadBookIds()
                "getDBBookList" -> viewModel.getDBBookList(call.argument<List<Int>>("bookIds")!!)
                "getDownloadChapterByBookId" -> viewModel.getDownloadChapterByBookId(bookId)
                "getDownloadedBookChapterList" -> viewModel.getDownloadedBookChapterList(bookId)
                "deleteDownloadChapter" -> viewModel.deleteDownloadChapter(call.argument<Int>("chapterId")!!).join()
                "deleteDownloadListByBookId" -> viewModel.deleteDownloadListByBookId(bookId).join()
                "saveSearchKey" -> viewModel.saveSearchKey(call.argument<String>("searchKey")!!)
                "getSearchKeyList" -> viewModel.getSearchKeyList()
                "deleteSearchKey" -> viewModel.deleteSearchKey(call.argument<Int>("id")!!).join()
                "deleteAllSearchHistory" -> viewModel.deleteAllSearchHistory().join()
                "getPageChapterList" -> viewModel.getPageChapterList(bookId, call.argument<Int>("pageNo")!!, call.argument<Int>("uid") ?: -1)
                else -> return@launch result.notImplemented()
            }
            // 写入类的调用等写完再回复 null，查询的结果以 JSON 回复
            result.success(if (answer == Unit) null else UtilGson.toJson(answer))
        }
    }

    /**
     * playerChannel is null until configureFlutterEngine runs, so events sent before then are
     * dropped.
     */
    private fun notifyDart(method: String, arguments: Any? = null) {
        playerChannel?.invokeMethod(method, arguments)
    }

    /**
     * The chapter goes as a JSON string, and the title and image as plain strings, all in one map.
     */
    private fun chapterArguments(chapter: DBBookChapter, bookTitle: String, bookImage: String) =
        mapOf("chapter" to UtilGson.toJson(chapter), "bookTitle" to bookTitle, "bookImage" to bookImage)

    fun notifyPlay(chapter: DBBookChapter, bookTitle: String, bookImage: String) = notifyDart("notifyPlay", chapterArguments(chapter, bookTitle, bookImage))

    fun notifyPause(chapter: DBBookChapter, bookTitle: String, bookImage: String) = notifyDart("notifyPause", chapterArguments(chapter, bookTitle, bookImage))

    fun notifyBuffering(chapter: DBBookChapter, bookTitle: String, bookImage: String) = notifyDart("notifyBuffering", chapterArguments(chapter, bookTitle, bookImage))

    fun notifyStop() = notifyDart("notifyStop")

    fun notifyPlayComplete() = notifyDart("notifyPlayComplete")

    fun notifyLoadingComplete() = notifyDart("notifyLoadingComplete")

    /**
     * The book id is sent as a bare int, not inside a map.
     */
    fun notifyHistoryUpdate(bookId: Int) = notifyDart("notifyHistoryUpdate", bookId)

    fun notifyStartProgressUpdates() = notifyDart("notifyStartProgressUpdates")

    fun notifyStopProgressUpdates() = notifyDart("notifyStopProgressUpdates")
}
