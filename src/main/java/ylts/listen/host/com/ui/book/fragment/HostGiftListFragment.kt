/*
 * Lists gifts in a vertical RecyclerView with an item decoration between rows. The list arrives as
 * the "giftList" argument, or from saved state under the same key after recreation, and
 * onSaveInstanceState writes it back. initData reads the field set by getIntentData, so it relies
 * on that having run first, and only then creates the adapter.
 */
package ylts.listen.host.com.ui.book.fragment

import ylts.listen.host.com.base.base.BaseFragment
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import ylts.listen.host.com.R
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.bean.vo.BookGiftVO
import ylts.listen.host.com.ui.book.adapter.HostGiftAdapter

@AndroidEntryPoint
class HostGiftListFragment : Hilt_HostGiftListFragment() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var tvEmpty: TextView
    private var giftList: List<BookGiftVO?>? = null

    override fun showActionBar() = false

    override fun getLayoutId(): Int {
        return R.layout.view_host_gift_list
    }

    override fun setActionBar(): Int {
        return 0
    }

    override fun initView() {
        tvEmpty = findViewById(R.id.tv_empty)
        mRecyclerView = findViewById(R.id.recycler_view)
        val manager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = manager
        val decoration = CustomItemDecoration(1)
        mRecyclerView.addItemDecoration(decoration)
    }

    /**
     * A null or empty list leaves the RecyclerView with no adapter, so no rows are shown.
     */
    override fun initData() {
        if (!giftList.isNullOrEmpty()) {
            val adapter = HostGiftAdapter(mActivity)
            adapter.setData(giftList)
            mRecyclerView.adapter = adapter
        }
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            giftList = savedInstanceState.getParcelableArrayList("giftList")
        } else {
            giftList = arguments?.getParcelableArrayList("giftList")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The as? cast yields null when the list is not an ArrayList; null is then stored, and a
        // restore reads back no list.
        outState.putParcelableArrayList("giftList", giftList as? ArrayList<BookGiftVO>)
    }
}
