/*
 * Shows the books recommended for one book id as a vertical list, with a progress bar while
 * loading and a retry row on failure. The id comes from saved state or from the fragment
 * arguments, and onSaveInstanceState keeps it across recreation. initData first observes the view
 * model's recommendation result and then sends the first request. The retry button sends the same
 * request again, and the one observer drives every resulting change to the UI.
 */
package ylts.listen.host.com.ui.book.fragment

import ylts.listen.host.com.base.base.BaseFragment
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint

import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.ui.book.model.BookDetailsViewModel
import ylts.listen.host.com.ui.home.adapter.BookListAdapter

@AndroidEntryPoint
class RecommendFragment : Hilt_RecommendFragment() {

    private val bookDetailsViewModel by viewModels<BookDetailsViewModel>()
    private lateinit var mRecyclerView: RecyclerView
    private var mAdapter: BookListAdapter? = null
    private lateinit var btnRefresh: MaterialButton
    private lateinit var llRefresh: LinearLayout
    private lateinit var mProgressBar: ProgressBar
    private lateinit var tvRefresh: TextView
    /**
     * Stays "-1" when neither saved state nor arguments supply an id.
     */
    private var bookId = "-1"

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = layoutManager
        llRefresh = findViewById(R.id.ll_refresh)
        btnRefresh = findViewById(R.id.btn_refresh)
        btnRefresh.setOnClickListener(this)
        mProgressBar = findViewById(R.id.progressBar)
        tvRefresh = findViewById(R.id.tv_refresh)
    }

    /**
     * The observer is registered before the request goes out, so the LOADING and result emissions
     * reach it. It is tied to viewLifecycleOwner, so it is dropped when the view is destroyed. The
     * request uses bookId as set by getIntentData.
     */
    override fun initData() {
        bookDetailsViewModel.getRecommendBookByBookIdResult
            .observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    mProgressBar.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    mProgressBar.visibility = View.GONE
                    llRefresh.visibility = View.GONE
                    val bookList = it.data
                    // A null or empty list still hides the spinner and retry row but leaves any
                    // earlier adapter in place. A non-empty list gets a fresh adapter every time.
                    if (!bookList.isNullOrEmpty()) {
                        mAdapter = BookListAdapter(mActivity)
                        mAdapter?.setData(bookList)
                        mRecyclerView.adapter = mAdapter
                    }
                }
                Status.FAIL,Status.ERROR -> {
                    mProgressBar.visibility = View.GONE
                    llRefresh.visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }
        bookDetailsViewModel.getRecommendBookByBookId(bookId)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Saved state takes priority over arguments and restores the id written in
            // onSaveInstanceState. The Elvis operator covers a null arguments bundle.
            bookId = savedInstanceState.getString("bookId", "-1")
        } else {
            bookId = arguments?.getString("bookId", "-1") ?: "-1"
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("bookId",bookId)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_refresh) {
            bookDetailsViewModel.getRecommendBookByBookId(bookId)
        }
    }

    override fun setActionBar(): Int {
        return 0
    }

    override fun showActionBar(): Boolean {
        return false
    }
}
