/*
 * Runs a one-at-a-time download queue of chapters. `currDownloadAudioChapterVO` is the chapter
 * being transferred, `waitingList` holds the chapters queued behind it, and `downloadManagerMap`
 * maps chapter ids to their `DownloadManager`. Starting a chapter removes it from `waitingList`,
 * creates and records a manager, and begins the transfer. `completeDownload`, `errorDownload` and
 * `stopDownload` clear the current slot and start the first waiting chapter, or hide the
 * notification when nothing waits. The bulk methods report whole lists to the listener and clear
 * the queue.
 */
package ylts.listen.host.com.download

import android.util.Log
import java.io.File
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter

class HttpDownload(private var downloadListener: DownLoadService.DownLoadListener) {
    /**
     * Keyed by `chapterId`. An entry is added when a transfer starts and removed when it is
     * stopped, paused, cancelled, completed or fails.
     */
    private val downloadManagerMap: MutableMap<String, DownloadManager> = HashMap()
    private var currDownloadAudioChapterVO: DBChapter? = null

    /**
     * Queued chapters in order, compared by `chapterId`. The running chapter is not in it, because
     * starting it calls `cancel` on it.
     */
    @Volatile
    private var waitingList: MutableList<DBChapter> = ArrayList()

    /**
     * Deletes each given chapter's file, using the same path `DownloadManager` writes to, then
     * reports the list. It empties the queue and flags the running transfer to cancel. That
     * transfer's own `onCancel` still arrives later from its thread.
     */
    fun allCancelDownload(data: List<DBChapter>) {
        for (chapterVO: DBChapter in data) {
            val path: String = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(chapterVO.chapterId) + ".yl"
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
        downloadListener.onAllCancel(data)
        if (waitingList.isNotEmpty()) {
            waitingList.clear()
        }
        if (currDownloadAudioChapterVO != null) {
            val key: String = currDownloadAudioChapterVO!!.chapterId
            downloadManagerMap[key]?.setCancel()
            val downloadManager: DownloadManager? = downloadManagerMap[key]

            if (downloadManager != null) {
                downloadManager.setCancel()
                downloadManagerMap.remove(key)
            }

            currDownloadAudioChapterVO = null
        }
    }

    /**
     * The waiting chapters are copied before `clear`, so the listener gets a list that stays
     * filled. The running chapter is not in that list; it is reported through `onPause` once its
     * copy loop stops.
     */
    fun addPauseDownload() {
        Log.d("aaa", "执行了=========addPauseDownload")
        val list: MutableList<DBChapter> = ArrayList()
        if (waitingList.isNotEmpty()) {
            for (vo: DBChapter in waitingList) {
                list.add(vo)
            }
        }
        downloadListener.onAllPause(list)
        waitingList.clear()
        if (currDownloadAudioChapterVO != null) {
            var key: String = currDownloadAudioChapterVO!!.chapterId
            val downloadManager: DownloadManager? = downloadManagerMap[key]
            downloadManager?.setPause()
            downloadManagerMap.remove(key)
            currDownloadAudioChapterVO = null
        }
    }

    /**
     * Queues every chapter not already waiting and reports only those. If idle, it starts
     * `data[0]`. Unlike `download`, this does not show the notification.
     */
    fun allDownload(data: List<DBChapter>) {
        if (data.isEmpty()) return
        val list: MutableList<DBChapter> = ArrayList()
        for (vo: DBChapter in data) {
            if (!isExist(vo)) {
                waitingList.add(vo)
                list.add(vo)
            }
        }
        downloadListener.onAllStart(list)
        if (currDownloadAudioChapterVO == null) {
            val chapterVO: DBChapter = data[0]
            currDownloadAudioChapterVO = chapterVO
            // Removes the starting chapter from `waitingList`, so the queue holds only chapters
            // behind it.
            cancel(chapterVO)
            val file = File(AppData.FILE_PATH)
            if (!file.exists()) {
                file.mkdirs()
            }
            val downloadManager = DownloadManager()
            val key: String = currDownloadAudioChapterVO!!.chapterId
            downloadManagerMap[key] = downloadManager
            downloadManager.download(currDownloadAudioChapterVO!!, downloadListener)
        }
    }

    /**
     * Queues the chapter if it is not already waiting, then starts it only when nothing is
     * running. Otherwise it stays queued until a finish, error or stop starts the next one.
     */
    fun download(result: DBChapter) {
        Log.d("aaa", "开始下载=====download=====" + result.chapterTitle)
        if (!isExist(result)) {
            waitingList.add(result)
            downloadListener.onStart(result)
        }
        Log.d("aaa", "下载中的数据=======$currDownloadAudioChapterVO")
        if (currDownloadAudioChapterVO == null) {
            currDownloadAudioChapterVO = result
            cancel(currDownloadAudioChapterVO!!)
            Log.d("aaa", "waitingList=========$waitingList")
            val file = File(AppData.FILE_PATH)
            if (!file.exists()) {
                file.mkdirs()
            }
            val downloadManager = DownloadManager()
            val key: String = currDownloadAudioChapterVO!!.chapterId
            downloadManagerMap[key] = downloadManager //记录下载item对象
            downloadManager.download(currDownloadAudioChapterVO!!, downloadListener) //开始下载
            // The +1 counts the running chapter. For example, two chapters waiting behind it shows
            // 3.
            downloadListener.showNotification(waitingList.size+1)
        }
    }

    /**
     * When the chapter has a manager, it is paused and the next waiting chapter starts. When it
     * has none, the chapter is only removed from the queue.
     */
    fun stopDownload(result: DBChapter) {
        val key: String = result.chapterId
        if (downloadManagerMap[key] != null) {
            val downloadManager: DownloadManager = downloadManagerMap[key]!!
            downloadManager.setPause()
            downloadManagerMap.remove(key)
            currDownloadAudioChapterVO = null
            if (waitingList.isEmpty()) {
                downloadListener.hideNotification()
            }
            // The loop breaks after its first pass, so only the head of the queue is started, by
            // `download`.
            for (vo: DBChapter in waitingList) {
                Log.d("aaa", "下载中的====" + result.chapterId + "=========将要下载的======" + vo.chapterId)
                download(vo)
                break
            }
        } else {
            cancel(result)
        }
    }

    /**
     * Returns at once when nothing is current, as after a pause-all or cancel-all. The current
     * slot is cleared only if `vo` is the current chapter, but the manager for `vo` is always
     * dropped.
     */
    fun completeDownload(vo: DBChapter) {
        Log.d("aaa", "下载完成")
        if (currDownloadAudioChapterVO == null) {
            return
        }
        var key: String = vo.chapterId
        currDownloadAudioChapterVO?.let {
            if (key == it.chapterId) {
                currDownloadAudioChapterVO = null
            }
        }
        downloadManagerMap.remove(key)
        if (waitingList.isEmpty()) {
            downloadListener.hideNotification()
        }
        for (chapterVO: DBChapter in waitingList) {
            download(chapterVO)
            break
        }
    }

    /**
     * Unlike `completeDownload`, this clears the current slot whichever chapter failed, then moves
     * on to the next in the queue.
     */
    fun errorDownload(vo: DBChapter) {
        Log.d("aaa", "下载错误，继续下一个下载")
        val key: String = vo.chapterId
        downloadManagerMap.remove(key)
        currDownloadAudioChapterVO = null
        if (waitingList.isEmpty()) {
            downloadListener.hideNotification()
        }
        for (chapterVO: DBChapter in waitingList) {
            download(chapterVO)
            break
        }
    }

    /**
     * Removes the first waiting entry with this chapter id. A transfer already running for it is
     * not stopped.
     */
    fun cancel(result: DBChapter) {
        Log.d("aaa", "cancel======$result")
        // 查看集合中是否包含了key
        val key: String = result.chapterId
        var removeManager: DBChapter? = null
        for (chapterVO: DBChapter in waitingList) {
            val tempKey: String = chapterVO.chapterId
            Log.d("aaa", "key=======$key======tempKey=======$tempKey")
            if (key == tempKey) {
                removeManager = chapterVO
                break
            }
        }
        if (removeManager != null) {
            waitingList.remove(removeManager)
        }
    }

    /**
     * Linear search of `waitingList` by `chapterId`. The running chapter is not counted.
     */
    private fun isExist(downloadCategoryBookChapterVO: DBChapter): Boolean {
        var isExist = false
        val key: String = downloadCategoryBookChapterVO.chapterId
        for (chapterVO: DBChapter in waitingList) {
            val tempKey: String = chapterVO.chapterId
            if (key == tempKey) {
                isExist = true
                break
            }
        }
        return isExist
    }

    /**
     * Created lazily without synchronisation. Each call hands the instance the given listener, so a
     * recreated service gets the callbacks.
     */
    companion object {
        /**
         * Process-wide single instance, so the queue and the manager map outlive any one listener.
         */
        private var downloadWork: HttpDownload? = null

        @JvmStatic
        fun getInstance(listener: DownLoadService.DownLoadListener): HttpDownload {
            if (downloadWork == null) {
                downloadWork = HttpDownload(listener)
            }
            downloadWork!!.downloadListener = listener
            return downloadWork!!
        }
    }
}
