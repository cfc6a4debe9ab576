/*
 * Shows a paged vertical list of books for one special. It loads page 1 at start and more pages
 * when the user nears the bottom or uses the adapter's listener. The scroll listener and the
 * adapter listener both put the adapter into its loading state, raise page and ask the view model
 * for that page. One observer handles every result. The shared page counter decides the path: page
 * 1 shows or hides the progress dialog and the empty layout, while later pages add rows to the
 * adapter and set its footer.
 */
package ylts.listen.host.com.ui.home

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.ui.home.adapter.ActivityBookListAdapter
import ylts.listen.host.com.ui.home.model.HomeSpecialViewModel

/**
 * 首页专辑书籍列表
 **/
@AndroidEntryPoint
class HomeSpecialBookListActivity : Hilt_HomeSpecialBookListActivity() {
    private val specialBookListViewModel: HomeSpecialViewModel by viewModels()
    /**
     * Used when neither the saved state nor the intent gives one.
     */
    private var specialId = 1
    /**
     * Raised before each next-page request, set to the server's page on success, and lowered again
     * when a later page fails.
     */
    private var page = 1
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until the first non-empty success builds it, so every use goes through a
     * null-safe call.
     */
    var adapter: ActivityBookListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_special_book_list)
    }

    /**
     * Comes from getIntentData and may be null when no title was passed.
     */
    private var specialTitle: String? = null
    override fun setTitle(): String? {
        return specialTitle
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        val decoration = CustomItemDecoration(LinearLayoutManager.VERTICAL, 0)
        // Sets a 30-unit gap between rows on top of the vertical decoration.
        decoration.setDividerSize(30)
        recyclerView.addItemDecoration(decoration)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //页面滑动状态改变监听
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //页面滑动状态监听
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                Log.d(
                    "aaa",
                    "lastVisibleItem=========$lastVisibleItem=======${adapter?.isLoadMore}======${adapter?.isEnableLoadMore}"
                )
                // 判断是否接近底部，并且是否可以加载更多，提前开始加载下一页数据
                if (lastVisibleItem + 3 >= (adapter?.count() ?: 0)) {
                    adapter?.let {
                        // onScrolled fires many times, so isLoadMore blocks repeat requests while
                        // one is running, and isEnableLoadMore stays off once the last page is
                        // known.
                        if (!it.isLoadMore) {
                            if (it.isEnableLoadMore) {
                                it.loadMore()
                                it.notifyDataSetChanged()
                                //获取下一页数据
                                page++
                                Log.d("aaa", "加载下一页")
                                specialBookListViewModel.specialBookList(
                                    specialId,
                                    page
                                )
                            }
                        }
                    }
                }
            }
        })

        specialBookListViewModel.specialBookListResult.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    //首页第一次加载数据时判断
                    if (page == 1) {
                        //关闭加载loading
                        removeProgressDialog()
                    }
                    // Null data stops here and leaves the list as it is.
                    val resp = it.data ?: return@observe
                    //将页数置为服务端返回回来的当前页
                    page = resp.page
                    // An empty list on page 1 shows the empty layout, and on a later page it marks
                    // the end of the list.
                    if (resp.list.isNullOrEmpty()) {
                        //当前是第一页并且数据是空的，显示空数据错误页
                        if (page == 1) {
                            showEmptyErrorLayout()
                        } else {
                            adapter?.loadMoreEnd("暂无更多内容~")
                        }
                    } else {
                        // Only the first non-empty response creates the adapter and attaches it;
                        // later ones append to its data.
                        if (adapter == null) {
                            adapter = ActivityBookListAdapter(this)
                            adapter!!.apply {
                                // Requests the next page by the same steps as the scroll path.
                                setListener {
                                    adapter?.loadMore()
                                    adapter?.notifyDataSetChanged()

                                    page += 1
                                    specialBookListViewModel.specialBookList(
                                        specialId,
                                        page
                                    )
                                }

                                // Last-page test. With page 3, size 20, 15 items and total 55: (3
                                // - 1) × 20 + 15 = 55 >= 55, so the footer text is shown instead
                                // of turning on load-more.
                                if ((resp.page - 1) * resp.size + resp.list.size >= resp.total) {
                                    setShowFooterDesc("暂无更多内容~")
                                } else {
                                    isEnableLoadMore = true
                                }

                                data = resp.list.toMutableList()
                            }
                            recyclerView.adapter = adapter
                        } else {
                            //加载更多数据
                            adapter?.data?.addAll(resp.list)
                            // Ends the adapter's loading state before the last-page check, so the
                            // scroll path can fire again.
                            adapter?.loadMoreComplete()

                            //再次判断是否是最后一页
                            if (
                                (resp.page - 1) * resp.size + resp.list.size >= resp.total
                            ) {
                                adapter?.setShowFooterDesc("暂无更多内容~")
                            } else {
                                adapter?.isEnableLoadMore = true
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                Status.FAIL, Status.ERROR -> {
                    // After a failed later page, page goes back by one, so the next attempt asks
                    // for the same page again.
                    if (page == 1) {
                        //关闭加载loading
                        removeProgressDialog()
                    } else {
                        //加载更多
                        adapter?.let { _adapter ->
                            page -= 1
                            _adapter.isClickLoadMore = true
                            _adapter.notifyDataSetChanged()
                        }
                    }
                }
                Status.LOADING -> {
                    // Only the first page shows a progress dialog; later pages rely on the
                    // adapter's loading state.
                    if (page == 1) {
                        //首次加载显示loading
                        showProgressDialog()
                    }
                }
            }
        }
    }

    /**
     * Also called by reload, so it always restarts from page 1.
     */
    override fun initData() {
        page = 1
        specialBookListViewModel.specialBookList(specialId, page)
    }

    override fun showActionBar(): Boolean {
        return true
    }

    override fun getIntentData(bundle: Bundle?) {
        // Saved state comes first, then the intent extras, then the default of 1.
        specialId = bundle?.getInt("specialId") ?: intent.extras?.getInt("specialId") ?: 1
        specialTitle =
            bundle?.getString("specialTitle") ?: intent.extras?.getString("specialTitle")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores both values so getIntentData can read them back from the bundle after recreation.
        outState.putInt("specialId", specialId)
        outState.putString("specialTitle", specialTitle)
    }

    /**
     * Requests page 1 again once the base reload has run.
     */
    override fun reload() {
        super.reload()
        initData()
    }
}
