/*
 * Runs chapter downloads in response to start intents and mirrors their progress into the
 * database. onStartCommand maps each MSG code to a call on the shared HttpDownload, which reports
 * back through downLoadListener. Each callback stamps a state on the chapter and queues a database
 * write; the writes drain one at a time from the tasks channel in a coroutine started in onCreate.
 * Notifications posted by DownloadNotificationManager promote the service to the foreground until
 * the notification is cancelled.
 */
package ylts.listen.host.com.download

import android.app.Notification
import android.content.Intent
import android.os.IBinder
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ylts.listen.host.com.db.vo.DBChapter

/**
 * 章节下载服务，按 intent 的 MSG 执行：
 * 1 下载一个章节（vo），2 暂停一个章节（vo），3 全部开始，4 全部取消，5 下载临时表中排队的章节，6 全部暂停。
 * 3、4、5 的章节由界面先写入临时表。下载状态：0 未下载，1 等待，2 下载中，3 暂停，4 完成。
 */
@AndroidEntryPoint
class DownLoadService : Hilt_DownLoadService() {

    @Inject
    lateinit var downloadRepository: DownloadRepository

    /**
     * HttpDownload 是单例，用最新创建的服务的监听，进行中的下载仍回调旧监听，所以数据库任务不随服务销毁而取消；
     * 任务逐个执行，保证同一章节的状态按回调顺序写入。
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Has unlimited capacity, so trySend never drops a task while the channel is open.
     */
    private val tasks = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    private lateinit var httpDownload: HttpDownload
    private lateinit var notificationManager: DownloadNotificationManager

    /**
     * httpDownload and notificationManager must be set before any intent is handled; onCreate
     * always runs before onStartCommand, which guarantees this.
     */
    override fun onCreate() {
        super.onCreate()
        httpDownload = HttpDownload.getInstance(downLoadListener)
        notificationManager = DownloadNotificationManager(this, notificationListener)
        scope.launch {
            // The loop suspends while the channel is empty and runs tasks strictly in the order
            // they were sent; a task that throws is logged and the loop moves on to the next.
            for (task in tasks) {
                try {
                    task()
                } catch (e: Exception) {
                    Log.d("aaa", "下载数据库操作失败====$e")
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing MSG yields null or 0, which matches no branch.
        when (intent?.getIntExtra("MSG", 0)) {
            1 -> intent.getParcelableExtra<DBChapter>("vo")?.let { httpDownload.download(it) }
            2 -> intent.getParcelableExtra<DBChapter>("vo")?.let { httpDownload.stopDownload(it) }
            // Reading, clearing and handing over all happen inside one task, so a later bulk
            // command sees only the rows staged after this one cleared the table.
            3, 5 -> queue {
                val list = downloadRepository.getDownloadTempDBChapter()
                downloadRepository.deleteDownloadTempDBChapter()
                httpDownload.allDownload(list)
            }
            4 -> queue {
                val list = downloadRepository.getDownloadTempDBChapter()
                downloadRepository.deleteDownloadTempDBChapter()
                httpDownload.allCancelDownload(list)
            }
            6 -> httpDownload.addPauseDownload()
        }
        // If the process is killed, the service is not recreated to replay these commands.
        return START_NOT_STICKY
    }

    private fun queue(task: suspend () -> Unit) {
        tasks.trySend(task)
    }

    /**
     * The state is set on the live object first and a copy is queued, so later changes
     * HttpDownload makes to vo cannot alter what this write stores.
     */
    private fun save(vo: DBChapter, state: Int) {
        vo.state = state
        val copy = vo.copy()
        queue { downloadRepository.save(copy) }
    }

    interface DownLoadListener {
        fun onStart(vo: DBChapter)
        fun onProgress(vo: DBChapter)
        fun onComplete(vo: DBChapter)
        fun onError(vo: DBChapter)
        fun onPause(vo: DBChapter)
        fun onCancel(vo: DBChapter)
        fun onAllCancel(list: List<DBChapter>)
        fun onAllPause(list: MutableList<DBChapter>)
        fun onAllStart(list: MutableList<DBChapter>)
        fun showNotification(size: Int)
        fun hideNotification()
    }

    /**
     * 由 HttpDownload（主线程）和 DownloadManager（OkHttp 线程）回调
     */
    private val downLoadListener = object : DownLoadListener {
        override fun onStart(vo: DBChapter) = save(vo, 1)

        override fun onProgress(vo: DBChapter) = save(vo, 2)

        override fun onComplete(vo: DBChapter) {
            save(vo, 4)
            // completeDownload is launched separately from the queue and does not wait for the
            // state-4 write to finish.
            scope.launch { httpDownload.completeDownload(vo) }
        }

        override fun onError(vo: DBChapter) {
            save(vo, 3)
            scope.launch { httpDownload.errorDownload(vo) }
        }

        override fun onPause(vo: DBChapter) = save(vo, 3)

        override fun onCancel(vo: DBChapter) {
            // Deletion is queued like the saves, so it lands after any earlier state write for the
            // same chapter.
            queue { downloadRepository.delete(vo.chapterId) }
        }

        override fun onAllCancel(list: List<DBChapter>) {
            val ids = list.map { it.chapterId }
            queue { downloadRepository.batchDeleteChapter(ids) }
            hideNotification()
        }

        override fun onAllPause(list: MutableList<DBChapter>) {
            // Sets each chapter's state in place and queues copies, so both the caller's list and
            // the stored rows show state 3.
            val chapters = list.map { it.state = 3; it.copy() }
            queue { downloadRepository.batchInsert(chapters) }
        }

        override fun onAllStart(list: MutableList<DBChapter>) {
            val chapters = list.map { it.state = 1; it.copy() }
            queue { downloadRepository.batchInsert(chapters) }
            // The notification count is list.size, the number of chapters just set to waiting.
            showNotification(list.size)
        }

        override fun showNotification(size: Int) {
            scope.launch { notificationManager.showDownloadNotification(size) }
        }

        override fun hideNotification() {
            scope.launch { notificationManager.hideDownloadNotification() }
        }
    }

    private val notificationListener = object : DownloadNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification) {
            // Posting the download notification moves the service into the foreground.
            startForeground(notificationId, notification)
        }

        override fun onNotificationCancelled(notificationId: Int) {
            // Passing true also removes the notification.
            stopForeground(true)
        }
    }
}
