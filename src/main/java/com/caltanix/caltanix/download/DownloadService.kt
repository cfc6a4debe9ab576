/*
 * Runs a bound service that takes download commands from a client over a Messenger, drives an
 * HttpDownload instance and saves each chapter's state changes through DownloadRepository. The
 * client first sends what=1 with a replyTo Messenger, which is kept for a what=2 acknowledgement
 * and later what=1001 list updates. HttpDownload reports back through DownLoadListener, which sets
 * state codes and posts show or hide requests to a main-thread handler. When the notification
 * manager reports a posted notification, the service enters the foreground once, and it leaves the
 * foreground when the notification is cancelled.
 */
package com.caltanix.caltanix.download

import android.app.Notification
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.caltanix.caltanix.base.CustomToast
import com.caltanix.caltanix.db.vo.DBBookChapter
import ylts.listen.host.com.base.util.UtilNetStatus

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DownloadService : Hilt_DownloadService() {
    /**
     * Built on first use, so the listener is created only when a command first touches download.
     */
    private val download: HttpDownload by lazy {
        HttpDownload.getInstance(DownLoadListener())
    }

    private val downloadNotificationManager: DownloadNotificationManager by lazy {
        DownloadNotificationManager(this, DownloadNotificationListener())
    }

    // 使用 Messenger 与 UI 通信
    private var replyMessenger: Messenger? = null
    /**
     * Notification requests arrive here: what 1 shows the notification with arg1 as the count, and
     * what 2 hides it. Posting to this handler runs the work on the main looper, whatever thread
     * the caller is on.
     */
    private val handler = object : android.os.Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    downloadNotificationManager.showDownloadNotification(msg.arg1)
                }

                2 -> {
                    downloadNotificationManager.hideDownloadNotification()
                }
            }
        }
    }
    private lateinit var serviceScoped: CoroutineScope
    private lateinit var viewModelJob: Job


    /**
     * Client commands are chosen by msg.what, and unknown codes are ignored.
     */
    private val messengerHandler = android.os.Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            1 -> { //初始化数据
                Log.d("aaa", "初始化下载服务")
                val dataMessenger = msg.replyTo // 获取 Activity 原始发的Messenger
                // Until this runs, replyMessenger is null, so acknowledgements and list updates
                // are silently skipped.
                replyMessenger = dataMessenger

                val msg = Message.obtain(null, 2, 0, 0)
                replyMessenger?.send(msg)
            }

            2 -> { //获取下载列表
                // The typed overload exists only from API 33, so older releases use the untyped
                // call.
                val param: ArrayList<DBBookChapter>? = if (Build.VERSION.SDK_INT >= 33) {
                    msg.data.getParcelableArrayList("list", DBBookChapter::class.java)
                } else {
                    msg.data.getParcelableArrayList<DBBookChapter>("list")
                }
                Log.d("aaa", "收到要下载的数据 === $param")
                // A missing "list" key gives null, and then nothing is started.
                if (param != null) {
                    allDownloadAction(param)
                }
            }

            3 -> { //暂停下载
                allPauseDownloadAction()
            }

            4 -> { //继续下载
                // Resume sends again whatever list download currently holds, and the cast throws
                // ClassCastException unless that list is an ArrayList.
                val list = download.downloadList
                allDownloadAction(list as ArrayList<DBBookChapter>)
            }

            5 -> { //取消下载
                allCancelDownloadAction()
            }
        }
        return@Handler true
    }
    private val messenger = Messenger(messengerHandler)

    @Inject
    lateinit var downloadRepository: DownloadRepository

    override fun onBind(intent: Intent?): IBinder {
        return messenger.binder
    }

    private var isStartForegroundService: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // Coroutines in serviceScoped run on the main thread, and SupervisorJob keeps one failed
        // save from cancelling the others.
        viewModelJob = SupervisorJob()
        serviceScoped = CoroutineScope(viewModelJob + Dispatchers.Main)
    }

    //单个下载
    private fun downAction(result: DBBookChapter) {
        // A chapter with no URL is skipped silently, and with no network the user sees a toast and
        // nothing is queued.
        if (result.chapterUrl == null)
            return
        if (!UtilNetStatus.isHasConnection(this)) {
            CustomToast.makeText(this, "没有网络无法下载！").show()
            return
        }
        download.download(result)
    }

    //全部下载
    private fun allDownloadAction(param: ArrayList<DBBookChapter>) {
        // Only paused items (state 3) are reset to 1 before the list is handed on. For example,
        // states [3, 2, 4] become [1, 2, 4].
        param.forEach {
            if (it.state == 3) { //下载暂停
                it.state = 1 //下载任务的状态改变
            }
        }
        download.allDownload(param)
    }

    //全部取消下载
    private fun allCancelDownloadAction() {
        download.allCancelDownload()
        // What 2 is posted so the notification is hidden through the main-thread handler.
        handler.obtainMessage(2).sendToTarget()
    }

    //全部暂停下载
    private fun allPauseDownloadAction() {
        download.addPauseDownload()
        handler.obtainMessage(2).sendToTarget()
    }

    /**
     * State codes written here are 1 for started, 2 for in progress, 3 for paused and 4 for
     * complete. Saves are launched and not awaited, so they run after the callback returns.
     */
    inner class DownLoadListener {
        fun onStart(result: DBBookChapter) {
            Log.d("aaa", "开始下载")
            result.state = 1
            serviceScoped.launch {
                downloadRepository.save(result)
            }
        }

        fun onProgress(result: DBBookChapter) {
            Log.d(
                "aaa", "下载进行中=======${result.chapterId}==========${result.completeSize}"
            )
            result.state = 2
            serviceScoped.launch {
                downloadRepository.save(result)
            }
        }

        fun onComplete(result: DBBookChapter) {
            Log.d("aaa", "下载完成")
            result.state = 4
            serviceScoped.launch {
                downloadRepository.save(result)
            }
            // The save launched above may still be pending when completeDownload is called.
            download.completeDownload(result)
        }

        fun onError(result: DBBookChapter) {
            Log.d("aaa", "下载错误")
            // No state is changed or saved here, because the chapter goes straight back to
            // download.
            download.errorDownload(result)
        }

        fun onPause(result: DBBookChapter) {
            Log.d("aaa", "下载暂停")
            // Only the in-memory state changes here, and nothing is saved.
            result.state = 3
        }

        fun onCancel(result: DBBookChapter) {
            Log.d("aaa", "下载取消======" + result.chapterId)
        }

        fun onAllCancel(chapterList: MutableList<DBBookChapter>) {
            Log.d("aaa", "onAllCancel")
            val list: ArrayList<DBBookChapter> = ArrayList()
        }

        fun onAllPause(chapters: MutableList<DBBookChapter>) {
            chapters.forEach { it.state = 3 }
        }

        fun onAllStart(chapters: MutableList<DBBookChapter>) {
            chapters.forEach { it.state = 1 }
        }

        fun showNotification(size: Int) {
            Log.d("aaa", "下载开始${size}----显示通知栏")
            // The count travels in arg1 to the handler, which passes it to
            // showDownloadNotification.
            handler.obtainMessage(1, size, 0).sendToTarget()
        }

        fun hideNotification() {
            Log.d("aaa", "全部下载完成---隐藏通知栏")
            handler.obtainMessage(2).sendToTarget()
        }

        /**
         * The reply carries what=1001, the whole list and the chapter that has just completed,
         * which may be null. If no client has registered, the message is not sent.
         */
        fun notifyDownloadListUpdate(list: MutableList<DBBookChapter>, downloadCompleteVO: DBBookChapter?) {
            //初始化
            val message = Message.obtain(null, 1001, 0, 0)
            val bundle = Bundle()
            // 把数据封装到 Bundle 中
            bundle.putParcelable("downloadCompleteVO", downloadCompleteVO)
            bundle.putParcelableArrayList("list", list as ArrayList<DBBookChapter>)
            message.data = bundle
            replyMessenger?.send(message)
        }
    }

    private inner class DownloadNotificationListener : DownloadNotificationManager.NotificationListener {

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
        ) {
            // Only the first posted notification promotes the service, and later posts do nothing
            // until onNotificationCancelled clears the flag. The service is started before
            // startForeground, so it is running and not only bound.
            if (!isStartForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@DownloadService::class.java)
                )
                startForeground(notificationId, notification)
                isStartForegroundService = true
            }
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun onNotificationCancelled(notificationId: Int) {
            // stopForeground(true) also removes the notification, and clearing the flag lets the
            // next posted notification promote the service again.
            stopForeground(true)
            isStartForegroundService = false
        }
    }
}
