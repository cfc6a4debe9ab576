/*
 * Shows the user's purchased books as a paged list loaded one page at a time through
 * BuyBookListViewModel. initView wires a scroll listener and the result observer, and initData and
 * reload restart at page 1. The page field is increased before each request, replaced by the page
 * number the server returns on success, and stepped back when a later page fails so the retry asks
 * for the same page. The adapter is created on the first non-empty page and appended to after
 * that.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.mine.adapter.BuyBookListAdapter
import ylts.listen.host.com.ui.mine.model.BuyBookListViewModel

@AndroidEntryPoint
class BuyBookListActivity : Hilt_BuyBookListActivity() {

    private lateinit var mRecyclerView: RecyclerView
    internal val buyBookListViewModel: BuyBookListViewModel by viewModels()
    var mAdapter: BuyBookListAdapter? = null
    /**
     * One-based page number of the latest request.
     */
    var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycler)
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)

        val manager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = manager

        mRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the last item becomes visible
                if (manager.findLastVisibleItemPosition()+1 >= mAdapter!!.itemCount &&
                    !mAdapter!!.isLoadMore && mAdapter!!.isEnableLoadMore) {

                    if (mAdapter != null) {
                        mAdapter!!.loadMore()
                        mAdapter!!.notifyDataSetChanged()
                        // Incremented before the request; the FAIL/ERROR branch undoes this if the
                        // page fails.
                        page++
                        buyBookListViewModel.buyBookList(UserManager.getUserId(this@BuyBookListActivity), page)
                    }
                }
            }
        })

        buyBookListViewModel.buyBookListResult.observe(this) {
            when(it.status) {
                Status.LOADING -> {
                    // Only the first page shows the progress dialog; later pages load without it.
                    if (page==1) {
                        showProgressDialog()
                    }
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // page is replaced by the server's page number, so local and server counters
                    // stay aligned.
                    it.data?.let { bookPage ->
                        page = bookPage.page
                        if (!bookPage.list.isNullOrEmpty()) {
                            if (mAdapter == null) {
                                mAdapter = BuyBookListAdapter(this@BuyBookListActivity).apply {
                                    // A mutable copy is kept so later pages can be appended with
                                    // addAll.
                                    data = bookPage.list.toMutableList()
                                }
                                // Click-to-load repeats the same steps as the scroll trigger.
                                mAdapter?.setListener {
                                    mAdapter!!.loadMore()
                                    mAdapter!!.notifyDataSetChanged()
                                    page++
                                    buyBookListViewModel.buyBookList(UserManager.getUserId(this@BuyBookListActivity), page)
                                }
                                // Rows on earlier pages plus this page's rows are compared with
                                // the total, e.g. page 3, size 10, 4 rows gives 2*10+4 = 24; with
                                // count 24 the end text is shown instead of enabling more loading.
                                if ((bookPage.page-1)*bookPage.size+bookPage.list.size >= bookPage.count) {
                                    mAdapter?.setShowFooterDesc("没有更多书籍~~")
                                } else {
                                    mAdapter?.setEnableLoadMore(true)
                                }
                                // The adapter is attached only once; later pages reuse it.
                                mRecyclerView.adapter = mAdapter
                            } else {
                                // Later pages are appended to the existing list rather than
                                // replacing it.
                                mAdapter?.data?.addAll(bookPage.list)
                                mAdapter?.loadMoreComplete()
                                if ((bookPage.page-1)*bookPage.size+bookPage.list.size >= bookPage.count) {
                                    mAdapter?.setShowFooterDesc("没有更多书籍~~")
                                } else {
                                    mAdapter?.setEnableLoadMore(true)
                                }
                                mAdapter?.notifyDataSetChanged()
                            }

                        } else {
                            // An empty later page ends loading. Only an empty first page shows
                            // the empty layout.
                            if (page==1) {
                                showEmptyErrorLayout()
                            } else {
                                mAdapter?.loadMoreEnd("没有更多书籍~~")
                            }
                        }
                    }
                }
                Status.FAIL, Status.ERROR -> {
                    if (page == 1) {
                        // A first-page failure replaces the list with the error layout; reload()
                        // retries from page 1.
                        removeProgressDialog()
                        showErrorLayout()
                    } else {
                        if (mAdapter != null) {
                            // Rolls back the earlier increment so the click-to-load retry requests
                            // the same page again.
                            page--
                            mAdapter?.setClickLoadMore(true)
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        page = 1
        // Always starts from page 1, so reload() refetches the first page.
        buyBookListViewModel.buyBookList(UserManager.getUserId(this@BuyBookListActivity), page)
    }

    override fun reload() {
        super.reload()
        initData()
    }

    override fun getIntentData(savedInstanceState: Bundle?) {

    }

    override fun setTitle(): String {
        return "已购书籍"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
