/*
 * Adapter delete callback that passes the chosen chapter's id to the activity's view model so that
 * downloaded chapter is removed.
 */
package ylts.listen.host.com.ui.mine

import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.ui.mine.adapter.DownloadChapterAdapter

class DownloadChapterDeleteCallBack(private val activity: DownloadChapterActivity) : DownloadChapterAdapter.DeleteCallBackListener {
    override fun callBack(vo: DBChapter) {
        activity.downloadChapterViewModel.deleteDownloadChapterByChapterId(vo.chapterId)
    }
}
