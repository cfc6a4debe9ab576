/*
 * Shows a paged list of books for one activity type and fetches further pages as the user nears
 * the end of the list. A page counter is shared by the scroll listener, the adapter's footer
 * callback and the result observer. Each request path increments the counter before asking the
 * view model, a failure on a later page decrements it again, and a success overwrites it with the
 * page the result reports. The adapter is built on the first non-empty success and afterwards only
 * has rows appended. The activity type and title come from saved state or intent extras and are
 * written back in onSaveInstanceState.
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
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.ui.home.adapter.ActivityBookListAdapter
import ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel

/**
 * 活动专区书单列表
 */
@AndroidEntryPoint
class IconActivityBookListActivity : Hilt_IconActivityBookListActivity() {
    private lateinit var recyclerView: RecyclerView
    private var adapter: ActivityBookListAdapter? = null
    private val activityBookListViewModel: IconActivityBookListViewModel by viewModels()
    /**
     * Next page to request; starts at 1, and whether it is 1 decides between the full-screen
     * progress dialog and the list footer for loading and failures.
     */
    var page: Int = 1
    var activityType = 1//活动类型
    private var activityTitle: String? = "精品有声"//活动标题
    /**
     * Returns whatever getIntentData stored, which can be null when neither the bundle nor the
     * extras carry a title.
     */
    override fun setTitle(): String? {
        return activityTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_book_list)
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        val commentDividerDrawable = CustomItemDecoration(1, 0)
        recyclerView.addItemDecoration(commentDividerDrawable)
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem: Int = manager.findLastVisibleItemPosition()
                Log.d("aaa","lastVisibleItem========="+lastVisibleItem+"======="+adapter?.isLoadMore()+"======"+adapter?.isEnableLoadMore())
                // Fires when the last visible row is within three of the adapter's count, with a
                // null adapter counted as 0; e.g. with 20 rows, scrolling to position 17 starts
                // the next page.
                if (lastVisibleItem + 3 >= (adapter?.count().run { this ?: 0 }!!)) {
                    // Both checks keep a second request from starting while one is pending or
                    // after the end of the list has been reached.
                    if (adapter?.isLoadMore() == false && adapter?.isEnableLoadMore() == true) {
                        if (adapter != null) {
                            adapter?.loadMore()
                            adapter?.notifyDataSetChanged()
                            page++
                            //加载下一页
                            Log.d("aaa","加载下一页")
                            activityBookListViewModel.iconActivityBookList(activityType,page)
                        }
                    }
                }
            }
        })
        // Observed with the activity as lifecycle owner, so results reach this block only while it
        // is started.
        activityBookListViewModel.iconActivityBookListResult.observe(this, {
            when (it.status) {
                Status.LOADING -> {
                    if (page == 1) {
                        showProgressDialog()
                    }

                }
                Status.SUCCESS -> {
                    if (page == 1) {
                        removeProgressDialog()
                    }

                    // A success without data returns here, after the progress dialog has already
                    // been removed for page 1.
                    val iconActivityBookResult = it.data ?: return@observe
                    // The counter follows the page number carried by the result, not the locally
                    // incremented value.
                    page = iconActivityBookResult.page
                    val list = iconActivityBookResult.list
                    // An empty first page shows the empty layout, while an empty later page ends
                    // loading with a footer text.
                    if (list.isNullOrEmpty()) {
                        if (page == 1) {
                            showEmptyErrorLayout()
                        } else {
                            adapter?.loadMoreEnd("暂无更多内容~")
                        }
                        return@observe
                    }
                    if (adapter == null) {
                        adapter = ActivityBookListAdapter(this)
                        // Footer-tap path for loading the next page, doing the same steps as the
                        // scroll trigger.
                        adapter?.setListener {
                            adapter?.loadMore()
                            adapter?.notifyDataSetChanged()
                            page++
                            //加载下一页
                            activityBookListViewModel.iconActivityBookList(activityType,page)
                        }
                        // Items shown so far are (page - 1) × size plus this page's count; e.g.
                        // page 3, size 10 and 7 rows give 27, so with a total of 27 the end footer
                        // is shown and load-more stays off.
                        if ((iconActivityBookResult.page  -1)* iconActivityBookResult.size + list.size >= iconActivityBookResult.total) {
                            adapter?.setShowFooterDesc("暂无更多内容~")
                        } else {
                            adapter?.setEnableLoadMore(true)
                        }
                        adapter?.data = list.toMutableList()
                        recyclerView.adapter = adapter
                    } else {
                        // Later pages are appended to the existing data instead of replacing it.
                        adapter?.data?.addAll(list)
                        adapter?.loadMoreComplete()
                        if ((iconActivityBookResult.page -1) * iconActivityBookResult.size + list.size >= iconActivityBookResult.total) {
                            adapter?.setShowFooterDesc("暂无更多内容~")
                        } else {
                            adapter?.setEnableLoadMore(true)
                        }
                        adapter?.notifyDataSetChanged()

                    }


                }
                // On a later page the counter is rolled back, so a retry asks for the same page
                // again, and the adapter switches to tap-to-load.
                Status.FAIL -> {
                    if (page == 1) {
                        removeProgressDialog()
                    } else if (adapter != null) {
                        //加载列表时点击文案
                        page--
                       adapter?.setClickLoadMore(true)
                        adapter?.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> {
                    if (page == 1) {
                        removeProgressDialog()
                    } else if (adapter != null) {
                        //加载列表时点击文案
                        page--
                        adapter?.setClickLoadMore(true)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

        })

    }

    override fun initData() {
        // Resetting to 1 makes the observer treat the next result as a fresh first page.
        page = 1
        activityBookListViewModel.iconActivityBookList(activityType,page)
    }

    override fun getIntentData(bundle: Bundle?) {
        // The given bundle is preferred over the intent extras, so a recreated activity keeps its
        // type and title.
        activityType = bundle?.getInt("activityType") ?: intent.extras?.getInt("activityType") ?: 1
        activityTitle = bundle?.getString("activityTitle") ?: intent.extras?.getString("activityTitle")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("activityType", activityType)
        outState.putString("activityTitle", activityTitle)
    }

    override fun reload() {
        super.reload()
        // Starts loading again from page 1.
        initData()
    }

    override fun showActionBar(): Boolean {
        return true
    }

}
