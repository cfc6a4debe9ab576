/*
 * Loads further chapter pages while the list scrolls: when the last visible row gets close to the
 * end of the adapter, the listener calls loadMore and refreshes the adapter. It then advances the
 * dialog's nextPage and requests that page from the dialog.
 */
package ylts.listen.host.com.ui.book.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChapterScrollListener(
    private val manager: LinearLayoutManager,
    private val dialog: PlayerChapterDialog) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        //最后一个可见的item的位置
        val lastVisiableItemPosition = manager.findLastVisibleItemPosition()

        // Triggers once the last visible index plus six reaches itemCount. For example, with 50
        // items it fires as soon as index 44 is visible, so the load starts before the real end.
        if (dialog.mAdapter != null && lastVisiableItemPosition+6 >= dialog.mAdapter!!.itemCount) {
            // 最后的一个item在底部显示出来
            if (!dialog.mAdapter!!.isLoadMore) {
                if (dialog.mAdapter!!.isEnableLoadMore) {
                    if (dialog.mAdapter != null) {
                        // The isLoadMore check stops repeat requests while the user keeps
                        // scrolling near the end. nextPage is incremented before it is passed, so
                        // the first request asks for the page after the starting value.
                        dialog.mAdapter!!.loadMore()
                        dialog.mAdapter!!.notifyDataSetChanged()
                        dialog.nextPage++
                        dialog.requestData(2, dialog.nextPage)
                    }
                }
            }
        }
    }

}
