/*
 * After an ad finishes, asks the dialog's view model to buy the chapter, passing its chapterId and
 * the current user's id read through the dialog's activity.
 */
package ylts.listen.host.com.ui.book.dialog

import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.BookChapterAdapter

/**播放广告完成后购买章节 */
class PlayAdBuyChapterListener(private val dialog: PlayerChapterDialog) :
    BookChapterAdapter.PlayAdCompleteCallBackListener {
    override fun callBack(vo: DBChapter) {
        dialog.playerChapterViewModel
            .playAdBuyChapter(vo.chapterId, UserManager.getUserId(dialog.activity))
    }
}
