/*
 * Shows a vertical list of books and passes card data and a nickname to the same adapter. On first
 * creation the three values come from the fragment arguments. After recreation they come from the
 * saved state bundle instead, under the keys "bookList", "cardList" and "nickname", and
 * onSaveInstanceState writes them back under those same keys. getIntentData fills the fields,
 * initView finds the views and sets the layout manager, and initData builds the adapter from the
 * fields, so initData relies on both having run first.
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
import ylts.listen.host.com.bean.vo.BookVO
import ylts.listen.host.com.bean.vo.CardVO
import ylts.listen.host.com.ui.home.adapter.HostBookListAdapter

@AndroidEntryPoint
class HostBookListFragment : Hilt_HostBookListFragment() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var tvEmpty: TextView
    private var mAdapter: HostBookListAdapter? = null
    private var bookList: List<BookVO>? = null
    private var cardList: List<CardVO>? = null
    private var nickname: String? = null

    override fun showActionBar() = false

    override fun getLayoutId(): Int {
        return R.layout.view_host_book_list
    }

    override fun setActionBar(): Int {
        return 0
    }

    override fun initView() {
        tvEmpty = findViewById(R.id.tv_empty)
        mRecyclerView = findViewById(R.id.recycler_view)
        val manager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = manager
    }

    /**
     * The adapter gets the card data and nickname before the book list. Any of the three can be
     * null if the bundle it was read from lacked that key.
     */
    override fun initData() {
        mAdapter = HostBookListAdapter(mActivity)
        mAdapter?.cardData = cardList
        mAdapter?.nickname = nickname
        mAdapter?.data = bookList
        mRecyclerView.adapter = mAdapter
    }

    /**
     * A non-null saved state takes priority over the arguments, so a key missing from the saved
     * bundle reads as null rather than falling back to the argument value.
     */
    override fun getIntentData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            bookList = savedInstanceState.getParcelableArrayList("bookList")
            cardList = savedInstanceState.getParcelableArrayList("cardList")
            nickname =  savedInstanceState.getString("nickname")
        } else {
            bookList = arguments?.getParcelableArrayList("bookList")
            cardList = arguments?.getParcelableArrayList("cardList")
            nickname = arguments?.getString("nickname")
        }
    }

    /**
     * A null list is not written, so a later restore reads it back as null; the nickname is
     * written even when it is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bookList?.let {
            outState.putParcelableArrayList("bookList", it as ArrayList<BookVO>)
        }
        cardList?.let {
            outState.putParcelableArrayList("cardList", it as ArrayList<CardVO>)
        }
        outState.putString("nickname", nickname)
    }
}
