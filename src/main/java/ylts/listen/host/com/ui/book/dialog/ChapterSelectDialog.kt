/*
 * Shows a grid of chapter ranges so the user can pick one page of chapters. The chapter total
 * comes from saved state if there is any, else from the "total" argument. onSaveInstanceState
 * stores it again so the grid survives recreation. onViewCreated first builds the views and hands
 * the adapter the shared data list and the dialog itself, then fills that list with one entry per
 * 50-chapter page.
 */
package ylts.listen.host.com.ui.book.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.bean.vo.ChapterSelectVO
import ylts.listen.host.com.ui.book.adapter.ChapterSelectAdapter

@AndroidEntryPoint
class ChapterSelectDialog : Hilt_ChapterSelectDialog() {
    /**
     * Cast in onCreate, so the host activity must be a BaseActivity or the cast throws; used as
     * the grid's context.
     */
    private lateinit var mActivity: BaseActivity
    private lateinit var ivClose: AppCompatImageButton
    private lateinit var mAdapter: ChapterSelectAdapter
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Number of chapters; 0 leaves the grid empty because initData returns before building pages.
     */
    private var total:Int = 0
    interface ChapterSelectCallBackListener {
        fun callback(page: Int)
    }
    var listener:ChapterSelectCallBackListener?=null

    /**
     * Page entries, passed to the adapter by reference through setData.
     */
    private val data = mutableListOf<ChapterSelectVO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_chapter_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null saved Bundle always wins, because getInt returns 0 rather than null for a
        // missing key; arguments are read only when there is no saved state.
        total = savedInstanceState?.getInt("total") ?: arguments?.getInt("total") ?: 0
        initView(view)
        initData(total)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("total", total)
    }

    /**
     * Splits the chapters into pages of 50, rounding up: 120 chapters give pages 1..3 named
     * "1~50", "51~100", "101~120".
     */
    private fun initData(total: Int) {
        if (total == 0) return
        var page = total / 50
        if (total % 50 != 0) {
            page++
        }
        for (index in 1..page) {
            val vo = ChapterSelectVO()
            vo.page = index
            // Every entry carries the whole chapter total, not the size of its own range.
            vo.count = total
            val start = (index - 1) * 50 + 1
            val end = minOf(index * 50, total)
            vo.name = "$start~$end"
            data.add(vo)
        }
    }

    private fun initView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
        mRecyclerView = view.findViewById(R.id.recycle_view)
        // Three range buttons per row, using the activity captured in onCreate.
        mRecyclerView.layoutManager = GridLayoutManager(mActivity, 3)
        mAdapter = ChapterSelectAdapter(this)
        mAdapter.setData(data)
        mRecyclerView.adapter = mAdapter
    }
}
