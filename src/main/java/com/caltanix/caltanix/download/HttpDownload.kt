/*
 * Queues chapter downloads and runs only one at a time. The queue is downloadList, the chapter
 * being fetched is currDownloadAudioChapterVO, and its DownloadManager sits in downloadManagerMap
 * under its chapterId. download and allDownload add entries and start one if the slot is free.
 * completeDownload and errorDownload run when a transfer ends and start the next entry whose state
 * is 1. Most paths end by pushing the current list to the listener, which also shows or hides the
 * notification with the queue size.
 */
package com.caltanix.caltanix.download

import android.util.Log
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBookChapter
import java.io.File

class HttpDownload(private var downloadListener: DownloadService.DownLoadListener) {

    /**
     * Entries stay here while queued, running or paused and leave only on completion, error or
     * full cancel. isExist keeps chapterIds unique. State 1 marks an entry waiting to start, 2 is
     * set when a queued entry is started and 3 is set by pause.
     */
    var downloadList: MutableList<DBBookChapter> = mutableListOf()
    /**
     * An entry is added just before a DownloadManager starts and removed for that chapterId on
     * cancel, pause, completion or error. This lets setCancel and setPause reach the live
     * transfer.
     */
    private val downloadManagerMap: MutableMap<Int, DownloadManager> = mutableMapOf()

    /**
     * Null means the slot is free. Every start path checks this first, which keeps a single
     * transfer running.
     */
    private var currDownloadAudioChapterVO: DBBookChapter? = null

    /**
     * 取消全部下载任务
     */
    fun allCancelDownload() {
        // The listener then receives a new empty list, not downloadList itself.
        downloadList.clear()
        if (currDownloadAudioChapterVO != null) {
            val chapterId = currDownloadAudioChapterVO!!.chapterId
            val downloadManager = downloadManagerMap[chapterId]
            if (downloadManager != null) {
                downloadManager.setCancel()
                downloadManagerMap.remove(chapterId)
            }
            this.currDownloadAudioChapterVO = null
        }
        val list: MutableList<DBBookChapter> = mutableListOf()
        this.downloadListener.notifyDownloadListUpdate(list, null)
    }

    /**
     * 暂停全部下载任务
     */
    fun addPauseDownload() {
        Log.d("aaa", "执行了=========addPauseDownload")
        // Every entry, the running one included, gets state 3. The automatic pick in allDownload,
        // completeDownload and errorDownload only takes state 1, so none of these entries restarts
        // on its own.
        for (chapterVO in downloadList) {
            chapterVO.state = 3
        }
        if (currDownloadAudioChapterVO != null) {
            val chapterId = currDownloadAudioChapterVO!!.chapterId
            val downloadManager = downloadManagerMap[chapterId]
            if (downloadManager != null) {
                downloadManager.setPause()
                // The manager is dropped after pausing, so a chapter that is started again gets a
                // new DownloadManager.
                downloadManagerMap.remove(chapterId)
            }
            this.currDownloadAudioChapterVO = null
        }
        downloadListener.notifyDownloadListUpdate(downloadList, null)
    }

    /**
     * 全部下载任务
     */
    fun allDownload(data: List<DBBookChapter>) {
        // Only chapters not already queued are added and set to state 1. A chapter already present
        // keeps its state, so a paused one stays at 3. Example: queue [A state 3], data [A, B]
        // gives [A 3, B 1], and B is the one started.
        for (chapterVO in data) {
            if (!isExist(chapterVO)) {
                chapterVO.state = 1
                downloadList.add(chapterVO)
            }
        }
        if (currDownloadAudioChapterVO == null) {
            val list = mutableListOf<DBBookChapter>()
            for (chapterVO in downloadList) {
                if (chapterVO.state == 1) {
                    list.add(chapterVO)
                }
            }
            if (list.isNotEmpty()) {
                currDownloadAudioChapterVO = list.first()
                // 状态变为正在下载
                currDownloadAudioChapterVO!!.state = 2
                // Creates the download folder before the transfer writes into it.
                val fileDir = File(AppData.FILE_PATH)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val downloadManager = DownloadManager()
                val chapterId = currDownloadAudioChapterVO!!.chapterId
                downloadManagerMap[chapterId] = downloadManager
                downloadManager.download(currDownloadAudioChapterVO!!, downloadListener)
                downloadListener.showNotification(downloadList.size)
            }
        }
        downloadListener.notifyDownloadListUpdate(downloadList, null)
    }

    /**
     * 开始下载
     */
    fun download(result: DBBookChapter) {
        Log.d("aaa", "开始下载=====download=====" + result.chapterTitle)
        // Unlike allDownload, the given chapter is started directly when the slot is free,
        // whatever its state, and its state is not changed here. When the slot is busy it only
        // joins the queue.
        if (!isExist(result)) {
            downloadList.add(result)
        }
        Log.d("aaa", "下载中的数据=======$currDownloadAudioChapterVO")
        // 如果开始下载的数据是空，就立即开始下载
        if (currDownloadAudioChapterVO == null) {
            currDownloadAudioChapterVO = result
            val fileDir = File(AppData.FILE_PATH)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val downloadManager = DownloadManager()
            val chapterId = result.chapterId
            downloadManagerMap[chapterId] = downloadManager
            downloadManager.download(currDownloadAudioChapterVO!!, downloadListener)
            downloadListener.showNotification(downloadList.size)
        }
        downloadListener.notifyDownloadListUpdate(downloadList, null)
    }

    /**
     * 下载完成
     */
    fun completeDownload(vo: DBBookChapter) {
        // A completion arriving while nothing runs is ignored, and the listener is not told.
        if (currDownloadAudioChapterVO == null) {
            return
        }
        val chapterId = vo.chapterId
        // The slot is freed only when the finished chapter is the running one. Otherwise that
        // transfer keeps going and no new one starts.
        if (chapterId == currDownloadAudioChapterVO!!.chapterId) {
            currDownloadAudioChapterVO = null
        }
        downloadManagerMap.remove(chapterId)
        downloadList.remove(vo)
        if (downloadList.isEmpty()) {
            currDownloadAudioChapterVO = null
            downloadListener.hideNotification()
        } else {
            // 如果当前下载的数据是空，就开始下载
            if (currDownloadAudioChapterVO == null) {
                val list = mutableListOf<DBBookChapter>()
                for (chapterVO in downloadList) {
                    if (chapterVO.state == 1) {
                        list.add(chapterVO)
                    }
                }
                if (list.isNotEmpty()) {
                    currDownloadAudioChapterVO = list.first()
                    // 状态变为正在下载
                    currDownloadAudioChapterVO!!.state = 2
                    val fileDir = File(AppData.FILE_PATH)
                    if (!fileDir.exists()) {
                        fileDir.mkdirs()
                    }
                    val downloadManager = DownloadManager()
                    val nextChapterId = currDownloadAudioChapterVO!!.chapterId
                    downloadManagerMap[nextChapterId] = downloadManager
                    downloadManager.download(currDownloadAudioChapterVO!!, downloadListener)

                    downloadListener.showNotification(downloadList.size)
                } else {
                    // Entries remain but none has state 1, for example when all are paused, so the
                    // notification is hidden and nothing starts.
                    downloadListener.hideNotification()
                }
            }
        }
        // Only completion passes the finished chapter as the second argument.
        downloadListener.notifyDownloadListUpdate(downloadList, vo)
    }

    /**
     * 下载错误处理
     */
    fun errorDownload(vo: DBBookChapter) {
        Log.d("aaa", "下载错误，继续下一个下载")
        val chapterId = vo.chapterId
        downloadManagerMap.remove(chapterId)
        downloadList.remove(vo)
        // Only an error for the running chapter frees the slot and starts the next one.
        if (currDownloadAudioChapterVO?.chapterId != chapterId && downloadList.isNotEmpty()) {
            downloadListener.notifyDownloadListUpdate(downloadList, null)
            return
        }
        currDownloadAudioChapterVO = null

        if (downloadList.isEmpty()) {
            downloadListener.hideNotification()
            val list: MutableList<DBBookChapter> = mutableListOf()
            downloadListener.notifyDownloadListUpdate(list, null)
        } else {
            // 指定同一次下载中还没执行的任务执行的下载
            for (chapterVO in downloadList) {
                // Starts the first remaining queued entry; the loop stops after one.
                if (chapterVO.state != 1) continue
                // download() fills the slot, shows the notification and notifies the listener
                // itself.
                download(chapterVO)
                break
            }
            // Reached only when no remaining entry had state 1.
            if (currDownloadAudioChapterVO == null) {
                downloadListener.hideNotification()
                downloadListener.notifyDownloadListUpdate(downloadList, null)
            }
        }
    }

    /**
     * Matches by chapterId alone, so two objects with the same id count as one entry.
     */
    private fun isExist(model: DBBookChapter): Boolean {
        val chapterId = model.chapterId
        for (chapterVO in downloadList) {
            if (chapterId == chapterVO.chapterId) {
                return true
            }
        }
        return false
    }

    companion object {
        private var downloadWork: HttpDownload? = null
        /**
         * Later calls return the existing instance with its listener replaced by the given one.
         */
        fun getInstance(listener: DownloadService.DownLoadListener): HttpDownload {
            if (downloadWork == null) {
                downloadWork = HttpDownload(listener)
            }
            downloadWork!!.downloadListener = listener
            return downloadWork!!
        }
    }
}
