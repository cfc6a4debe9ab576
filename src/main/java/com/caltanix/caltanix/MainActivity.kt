package com.caltanix.caltanix

import android.content.ComponentName
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBookChapter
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
import ylts.listen.host.com.base.util.UtilSPutil

/**
 * Flutter 宿主：注册广告、支付、登录插件，播放器通过 "com.ylcm.caltanix.player" 与 Dart 通信：
 * MusicServiceConnection 的方法按方法名调进来，notify* 按方法名发回 Dart。
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var mainViewModelProvider: Provider<MainViewModel>

    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = mainViewModelProvider.get() as T
        })[MainViewModel::class.java]
    }

    var musicServiceConnection: MusicServiceConnection? = null

    private var playerChannel: MethodChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 下载和离线播放的文件目录
        AppData.FILE_PATH = (getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir).absolutePath
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AdPlugin())
        flutterEngine.plugins.add(PayPlugin())
        flutterEngine.plugins.add(LoginPlugin())
        playerChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.ylcm.caltanix.player").apply {
            setMethodCallHandler { call, result -> onPlayerCall(call, result) }
        }
    }

    override fun onStart() {
        super.onStart()
        if (musicServiceConnection == null) {
            // getInstance 的单例在 release 之后不能再用，所以每个 Activity 自己创建
            musicServiceConnection = MusicServiceConnection(this, ComponentName(this, MusicService::class.java))
        }
    }

    override fun onDestroy() {
        musicServiceConnection?.release()
        musicServiceConnection = null
        super.onDestroy()
    }

    private fun onPlayerCall(call: MethodCall, result: MethodChannel.Result) {
        val connection = musicServiceConnection ?: return result.error("NO_PLAYER", "player not connected", null)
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
                val speed = call.argument<Number>("speed")!!.toFloat()
                connection.speed = speed
                // MusicService 和 MusicServiceConnection 启动时读取
                UtilSPutil.getInstance(this).setFloat("play_speed", speed)
            }
            "getPlayProgressData" -> return result.success(UtilGson.toJson(connection.getPlayProgressData()))
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    private fun notifyDart(method: String, arguments: Any? = null) {
        playerChannel?.invokeMethod(method, arguments)
    }

    private fun chapterArguments(chapter: DBBookChapter, bookTitle: String, bookImage: String) =
        mapOf("chapter" to UtilGson.toJson(chapter), "bookTitle" to bookTitle, "bookImage" to bookImage)

    fun notifyPlay(chapter: DBBookChapter, bookTitle: String, bookImage: String) = notifyDart("notifyPlay", chapterArguments(chapter, bookTitle, bookImage))

    fun notifyPause(chapter: DBBookChapter, bookTitle: String, bookImage: String) = notifyDart("notifyPause", chapterArguments(chapter, bookTitle, bookImage))

    fun notifyBuffering(chapter: DBBookChapter, bookTitle: String, bookImage: String) = notifyDart("notifyBuffering", chapterArguments(chapter, bookTitle, bookImage))

    fun notifyStop() = notifyDart("notifyStop")

    fun notifyPlayComplete() = notifyDart("notifyPlayComplete")

    fun notifyLoadingComplete() = notifyDart("notifyLoadingComplete")

    fun notifyHistoryUpdate(bookId: Int) = notifyDart("notifyHistoryUpdate", bookId)

    fun notifyStartProgressUpdates() = notifyDart("notifyStartProgressUpdates")

    fun notifyStopProgressUpdates() = notifyDart("notifyStopProgressUpdates")
}
