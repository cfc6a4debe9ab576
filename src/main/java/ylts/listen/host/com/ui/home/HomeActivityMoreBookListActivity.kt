/*
 * Shows a paged list of books for one activity id, loaded through the view model and extended as
 * the user nears the end of the list. initData requests page 1. The scroll listener and the
 * adapter's own listener each advance page and request the next page. The LiveData observer builds
 * the adapter from the first non-empty page and appends later pages to it. The page field is
 * shared by all of these: it is raised before each request, replaced by the server's page on
 * success, and lowered again when a later page fails.
 */
package ylts.listen.host.com.ui.home

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.ui.home.adapter.ActivityBookListAdapter
import ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel

@AndroidEntryPoint
class HomeActivityMoreBookListActivity : Hilt_HomeActivityMoreBookListActivity() {

    /**
     * The title comes from the saved state or the intent, read in getIntentData, and may be null.
     */
    override fun setTitle(): String? {
        return activityTitle;
    }

    override fun showActionBar(): Boolean {
        return true
    }

    private val homeActivityMoreBookListViewModel: HomeActivityMoreBookListViewModel by viewModels()


    private lateinit var recyclerView: RecyclerView;
    /**
     * Stays null until the first non-empty page arrives, so the scroll check does nothing before
     * then.
     */
    internal var adapter: ActivityBookListAdapter? = null

    private var activityId = 1;
    private var activityTitle: String? = null;

    /**
     * Page to request next; page 1 also selects the full-screen progress, empty and error handling
     * in the observer.
     */
    internal var page = 1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_book_list)
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recycler_view)

        val decor = CustomItemDecoration(1, 0)
        recyclerView.addItemDecoration(decor)


        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 rows and the last visible row at position 17, 17 + 3 >= 20, so
                // the next page is requested.
                var lastVisibleItem = manager.findLastVisibleItemPosition()

                Log.d("aaa", "lastVisibleItem=========" + lastVisibleItem + "=======" + adapter?.isLoadMore + "======" + adapter?.isEnableLoadMore);

                // Load the next page when the end of the list comes within three items
                if (lastVisibleItem + 3 >= (adapter?.count() ?: 0) &&
                    adapter != null && !adapter!!.isLoadMore &&
                    adapter != null && adapter!!.isEnableLoadMore &&
                    adapter != null
                ) {
                    // Marking the adapter as loading before the request stops further scroll
                    // events from sending duplicate requests.
                    adapter?.loadMore()
                    adapter?.notifyDataSetChanged()
                    page++
                    Log.d("aaa", "加载下一页")
                    homeActivityMoreBookListViewModel.homeActivityMoreBookList(activityId, page)
                }
            }
        })

        homeActivityMoreBookListViewModel.homeActivityMoreBookListResult.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    // Later pages rely on the adapter's own loading state instead of the dialog.
                    if (page == 1) {
                        showProgressDialog()
                    }

                }
                Status.SUCCESS -> {
                    if (page == 1) removeProgressDialog()
                    if (it.data == null) return@Observer
                    // Syncs the local counter with the page the server reports.
                    page = it.data.page
                    if (!it.data.list.isNullOrEmpty()) {
                        if (adapter == null) {
                            adapter = ActivityBookListAdapter(this).apply {
                                // This listener repeats the scroll path: it marks loading, raises
                                // page and requests it.
                                setListener {
                                    adapter?.loadMore()
                                    adapter?.notifyDataSetChanged()
                                    page++
                                    homeActivityMoreBookListViewModel.homeActivityMoreBookList(
                                        activityId,
                                        page
                                    )
                                }
                            };
                            // Rows loaded so far are (page - 1) * size + list size. Example: page
                            // 2, size 10 and 7 rows give 17, so a total of 17 ends loading and
                            // shows the footer text.
                            if ((it.data.page - 1) * it.data.size + it.data.list.size >= it.data.total) {
                                adapter?.setShowFooterDesc("暂无更多内容~")
                            } else {
                                adapter?.isEnableLoadMore = true
                            }

                            // Copied into a mutable list so that later pages can be appended with
                            // addAll.
                            adapter?.data = it.data.list.toMutableList()
                            recyclerView.adapter = adapter
                        } else {
                            // Appends instead of replacing, so the rows already shown keep their
                            // positions.
                            adapter?.data?.addAll(it.data.list)
                            adapter?.loadMoreComplete()

                            if ((it.data.page - 1) * it.data.size + it.data.list.size >= it.data.total) {
                                adapter?.setShowFooterDesc("暂无更多内容~")
                            } else {
                                adapter?.isEnableLoadMore = true
                            }
                            adapter?.notifyDataSetChanged()

                        }
                    } else {
                        // An empty result shows the empty layout only on the first page. An empty
                        // later page leaves the loaded rows in place and ends loading.
                        if (page == 1) showEmptyErrorLayout()
                        else adapter?.loadMoreEnd("暂无更多内容~")
                    }
                }
                // A failed first page only drops the dialog and leaves no adapter.
                Status.FAIL, Status.ERROR -> {
                    if (page == 1) {
                        removeProgressDialog()
                    } else {
                        adapter?.apply {
                            // Undoes the increment made before the request, so the next attempt
                            // asks for the same page again.
                            page--
                            isClickLoadMore = true
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        })

    }

    /**
     * Resets to page 1 so that a reload starts the list over.
     */
    public override fun initData() {
        page = 1
        homeActivityMoreBookListViewModel.homeActivityMoreBookList(
            activityId,
            page
        )
    }

    override fun getIntentData(bundle: Bundle?) {
        // If bundle is non-null, getInt returns 0 for a missing key, so the intent extras and the
        // fallback of 1 are used only when bundle itself is null.
        activityId = bundle?.getInt("activityId") ?: this.intent.extras?.getInt("activityId") ?: 1
        activityTitle = bundle?.getString("activityTitle") ?: this.intent.extras?.getString("activityTitle")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the same keys that getIntentData reads, so a recreated activity requests the same
        // list.
        outState.putInt("activityId", activityId)
        outState.putString("activityTitle", activityTitle);
    }

    /**
     * Runs the base reload first, then requests page 1 again.
     */
    public override fun reload() {
        super.reload()
        initData()
    }

}
