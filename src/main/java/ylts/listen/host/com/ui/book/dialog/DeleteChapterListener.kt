/*
 * Passes a delete request from the chapter list adapter to the dialog's view model, which removes
 * the stored chapter by its chapterId.
 */
package ylts.listen.host.com.ui.book.dialog

import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.ui.book.adapter.BookChapterAdapter

/**删除本地章节 */
class DeleteChapterListener(private val dialog: PlayerChapterDialog) :
    BookChapterAdapter.DeleteDBChapterCallBackListener {
    override fun callBack(vo: DBChapter) {
        dialog.playerChapterViewModel.deleteDBChapterByChapterId(vo.chapterId)
    }
}
