/*
 * Shows one home tab's content: a banner carousel above a paged list, both filled from
 * ChildPageViewModel for the current tabId. initData asks for page 1, and the childPageResult
 * observer set up in initView draws each response: it swaps in banner items, creates the list
 * adapter on the first non-empty page and appends later pages to it. Scrolling near the end, or
 * the adapter's listener, increments page and requests the next page; when an adapter exists, a
 * failure decrements page again. tabId comes from saved state or arguments in getIntentData and is
 * written back in onSaveInstanceState.
 */
package ylts.listen.host.com.ui.home.fragment

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.ScaleInTransformer

import dagger.hilt.android.AndroidEntryPoint

import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.bean.vo.LoopVO
import ylts.listen.host.com.ui.WebActivity
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.home.adapter.ChildPageListAdapter
import ylts.listen.host.com.ui.home.model.ChildPageViewModel

@AndroidEntryPoint
class ChildPageFragment : Hilt_ChildPageFragment() {

    /**
     * Cast unchecked from findViewById; it must match the ImageAdapter set on it in the observer.
     */
    private lateinit var banner: Banner<LoopVO, ImageAdapter>
    var adapter: ChildPageListAdapter? = null
    private lateinit var recyclerView: RecyclerView

    /**
     * tabId picks the tab's content. page is the last requested page and starts at 1 to match
     * initData. size is sent with every request.
     */
    var tabId = 0
    var page = 1
    val size = 10

    private val childPageViewModel by viewModels<ChildPageViewModel>()


    override fun initView() {
        banner = findViewById(R.id.banner) as Banner<LoopVO, ImageAdapter>
        // Banner is screen width minus UtilDisplay.dip2px(30f) wide and half that tall, e.g. a
        // 1080 px screen with a 90 px margin gives 990 x 495.
        val width = UtilDisplay.getScreenWidth(mActivity) - UtilDisplay.dip2px(mActivity, 30f)
        val layoutParams = AppBarLayout.LayoutParams(width, (width / 2))
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        banner.layoutParams = layoutParams
        banner.setPageTransformer(ScaleInTransformer())

        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        val spacingItemDecoration = CustomItemDecoration(1, 0)
        recyclerView.addItemDecoration(spacingItemDecoration)
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 最后一个可见的位置当前位置=lastVisibleItem
                val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                Log.d(
                    "aaa",
                    "lastVisibleItem========="
                            + lastVisibleItem
                            + "======="
                            + adapter?.isLoadMore + "======" +
                            adapter?.isEnableLoadMore
                )
                // Prefetches when the last visible row is within 3 of the end, e.g. count 10 and
                // lastVisibleItem 7 gives 10 >= 10. With no adapter, count falls back to 0 but the
                // isLoadMore == false test fails on null, so nothing is requested. The isLoadMore
                // check keeps repeated scroll callbacks from requesting again while that flag is
                // set.
                if (lastVisibleItem + 3 >= adapter?.count() ?: 0 &&
                    adapter?.isLoadMore == false && adapter?.isEnableLoadMore == true
                ) {
                    // Marks the adapter loading and redraws it, then advances page before asking
                    // for that page.
                    adapter?.loadMore()
                    adapter?.notifyDataSetChanged()
                    page++
                    Log.d("aaa", "加载下一页")
                    childPageViewModel.childPageData(tabId, page, size)
                }
            }
        })
        childPageViewModel.childPageResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A success with null data is dropped without changing the UI.
                    val data = it.data ?: return@observe
                    // Any non-empty loop list replaces the banner adapter. The banner is hidden
                    // only on page 1, so a later page without loop items keeps the current banner.
                    if (data.loop.isNullOrEmpty().not()) {
                        banner.visibility = View.VISIBLE
                        banner.addBannerLifecycleObserver(this)
                            .setAdapter(ImageAdapter(data.loop))
                            .setIndicator(CircleIndicator(activity))
                    } else if (page == 1) {
                        banner.visibility = View.GONE
                    }
                    // If page 1 comes back empty, no adapter is created and the list stays blank.
                    if (data.list.list.isNullOrEmpty().not()) {
                        // The first successful page creates and attaches the adapter. Later pages
                        // append to its data. An empty list on a later page ends loading.
                        if (adapter == null) {
                            adapter = ChildPageListAdapter(mActivity)
                            // Gives the adapter the same next-page request as the scroll path.
                            adapter?.setListener {
                                adapter?.loadMore()
                                adapter?.notifyDataSetChanged()
                                page++
                                childPageViewModel.childPageData(tabId, page, size)
                            }
                            // Items seen so far are (page - 1) * size plus this page's count, e.g.
                            // page 3, size 10, 5 items, total 25 gives 25 >= 25, so the footer
                            // reports no more content instead of enabling load more.
                            if ((data.list.page - 1) * data.list.size + data.list.list.size >= data.list.total) {
                                adapter?.setShowFooterDesc("暂无更多内容~")
                            } else {
                                adapter?.setEnableLoadMore(true)
                            }
                            adapter?.data = data.list.list.toMutableList()
                            recyclerView.adapter = adapter
                        } else {
                            // Appends to the existing data and clears the loading state before the
                            // end test is repeated.
                            adapter?.data?.addAll(data.list.list.toMutableList())
                            adapter?.loadMoreComplete()
                            if ((data.list.page - 1) * data.list.size + data.list.list.size >= data.list.total) {
                                adapter?.setShowFooterDesc("暂无更多内容~")
                            } else {
                                adapter?.setEnableLoadMore(true)
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    } else if (page > 1) {
                        adapter?.loadMoreEnd("暂无更多内容~")
                    }
                }
                Status.FAIL -> {
                    if (adapter != null) {
                        // Undoes the earlier page++ so a retry asks for the same page, and
                        // switches the adapter into click-to-load mode.
                        page--
                        adapter?.setClickLoadMore(true)
                        adapter?.notifyDataSetChanged()
                    } else {
                        // With no adapter, nothing has been shown yet, so the full error layout
                        // replaces the content.
                        showErrorLayout()
                        showToast("服务异常")
                    }
                }
                // Handled the same way as FAIL.
                Status.ERROR -> {
                    if (adapter != null) {
                        page--
                        adapter?.setClickLoadMore(true)
                        adapter?.notifyDataSetChanged()
                    } else {
                        showErrorLayout()
                        showToast("服务异常")
                    }
                }
                else -> {

                }
            }
        }
    }

    override fun initData() {
        // Always asks for page 1; the response arrives through the observer registered in
        // initView.
        childPageViewModel.childPageData(tabId, 1, size)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        // Saved state wins over arguments; 0 is used when neither holds a value.
        tabId = savedInstanceState?.getInt("tabId")
            ?: arguments?.getInt("tabId")
                    ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps tabId across recreation so getIntentData can restore it.
        outState.putInt("tabId", tabId)
    }

    /**
     * After the base class reload, asks for the first page again.
     */
    override fun reload() {
        super.reload()
        initData()
    }

    /**
     * Inner so click handlers can reach the fragment's mActivity.
     */
    inner class ImageAdapter(mDatas: List<LoopVO>) :
        BannerAdapter<LoopVO, ImageAdapter.BannerViewHolder>(mDatas) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_home_loop_item, parent, false)
            return BannerViewHolder(view)
        }

        override fun onBindView(holder: BannerViewHolder, data: LoopVO, position: Int, size: Int) {
            UtilGlide.loadImg(data.loopImage, holder.imageView)
            holder.imageView.setOnClickListener {
                // loopType 1 opens book details with loopUrl as the bookId. Every other type opens
                // WebActivity with loopUrl and loopTitle.
                if (data.loopType == 1) {//跳转图书
                    val bundle = Bundle()
                    bundle.putString("bookId", data.loopUrl)
                    mActivity.intent(BookDetailsActivity::class.java, bundle)
                } else {//跳转网页
                    val bundle = Bundle()
                    bundle.putString("url", data.loopUrl)
                    bundle.putString("title", data.loopTitle)
                    mActivity.intent(WebActivity::class.java, bundle)
                }
            }
        }

        inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Bound by id from recycler_home_loop_item, the layout inflated in onCreateHolder.
             */
            var imageView: ImageView = view.findViewById(R.id.iv_loop)
        }
    }

    /**
     * initView looks up banner and recycler_view by id from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_child_page
    }

    override fun setActionBar(): Int {
        return 0
    }

    override fun showActionBar(): Boolean {
        return false
    }
}
