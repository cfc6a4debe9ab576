/*
 * Handles deletion from the offline chapter adapter by giving the chapter's chapterId to the
 * dialog's view model, the same call the local-chapter listener makes.
 */
package ylts.listen.host.com.ui.book.dialog

import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.ui.book.adapter.BookChapterOfflineAdapter

/**删除缓存章节 */
class DeleteOfflineChapterListener(private val dialog: PlayerChapterDialog) :
    BookChapterOfflineAdapter.DeleteDBChapterCallBackListener {
    override fun callBack(vo: DBChapter) {
        dialog.playerChapterViewModel.deleteDBChapterByChapterId(vo.chapterId)
    }
}
