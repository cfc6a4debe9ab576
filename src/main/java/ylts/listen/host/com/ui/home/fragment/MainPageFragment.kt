/*
 * Shows one home-screen tab: it requests page data for its tab id, then renders the result as an
 * image banner above a vertical list. The base class drives the lifecycle. getIntentData restores
 * the tab id, initView finds the views and subscribes to the view model's LiveData, and initData
 * sends the request. Because LiveData replays its latest value to a new observer, the result still
 * reaches the views if it arrives early. On success the banner gets an ImageAdapter over the loop
 * entries and the list gets a MainPageAdapter; other statuses are ignored. Header labels and
 * banner taps open other activities, passing ids, urls or titles in a Bundle.
 */
package ylts.listen.host.com.ui.home.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.ScaleInTransformer
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.HomeResult
import ylts.listen.host.com.bean.vo.LoopVO
import ylts.listen.host.com.ui.WebActivity
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.home.HotHostActivity
import ylts.listen.host.com.ui.home.IconActivityBookListActivity
import ylts.listen.host.com.ui.home.adapter.MainPageAdapter
import ylts.listen.host.com.ui.home.model.MainPageViewModel

@AndroidEntryPoint
class MainPageFragment : Hilt_MainPageFragment() {

    private val mainPageViewModel: MainPageViewModel by viewModels()
    /**
     * Tab id sent with the page request; it defaults to 0 and survives recreation through the
     * saved state bundle.
     */
    private var tabId = 0
    private lateinit var banner: Banner<LoopVO, ImageAdapter>
    private lateinit var tvHeader1: TextView
    private lateinit var tvHeader2: TextView
    private lateinit var tvHeader3: TextView
    private lateinit var tvHeader4: TextView
    private lateinit var recyclerView: RecyclerView

    override fun getIntentData(savedInstanceState: Bundle?) {
        // Saved state wins over fragment arguments, so a recreated fragment keeps its tab.
        // Bundle.getInt returns 0 for a missing key rather than null, so a non-null bundle without
        // "tabId" yields 0 and does not fall back to the next source.
        tabId = savedInstanceState?.getInt("tabId") ?: arguments?.getInt("tabId") ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tabId", tabId)
    }

    override fun initView() {
        banner = findViewById(R.id.banner)
        // Banner spans the screen width minus 30dp and is half as tall as it is wide
        val bannerWidth: Int = UtilDisplay.getScreenWidth(mActivity) - UtilDisplay.dip2px(mActivity, 30f)
        // Example: a 1080 px screen at density 3 gives 1080 − 90 = 990 px wide and 495 px tall;
        // integer division drops any odd remainder.
        val bannerParams = LinearLayout.LayoutParams(bannerWidth, bannerWidth / 2)
        bannerParams.gravity = Gravity.CENTER_HORIZONTAL
        banner.layoutParams = bannerParams
        banner.setPageTransformer(ScaleInTransformer())

        tvHeader1 = findViewById(R.id.tv_header_1)
        tvHeader1.setOnClickListener(this)
        tvHeader2 = findViewById(R.id.tv_header_2)
        tvHeader2.setOnClickListener(this)
        tvHeader3 = findViewById(R.id.tv_header_3)
        tvHeader3.setOnClickListener(this)
        tvHeader4 = findViewById(R.id.tv_header_4)
        tvHeader4.setOnClickListener(this)

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Stops the list from dispatching nested scroll events to its scrolling parent.
        recyclerView.isNestedScrollingEnabled = false

        // Bound to the view lifecycle, so the subscription ends when the view is destroyed and is
        // not doubled when the view is recreated.
        mainPageViewModel.mainPageResult.observe(viewLifecycleOwner, { resourceBean ->
            when (resourceBean.status) {
                Status.SUCCESS -> {
                    // A null payload on success ends the callback without touching either view.
                    val homeResult = resourceBean.data as HomeResult?
                    homeResult ?: return@observe
                    // With a null or empty loop list the banner keeps the visibility set in the
                    // layout. addBannerLifecycleObserver ties the banner to this fragment's
                    // lifecycle.
                    if (!homeResult.loop.isNullOrEmpty()) {
                        banner.visibility = View.VISIBLE
                        banner.addBannerLifecycleObserver(this@MainPageFragment)
                                .setAdapter(ImageAdapter(homeResult.loop))
                                .indicator = CircleIndicator(activity)
                    }
                    if (!homeResult.list.isNullOrEmpty()) {
                        // A new adapter is built for every successful result, replacing any
                        // earlier one rather than updating it.
                        val mainPageAdapter = MainPageAdapter(mActivity)
                        mainPageAdapter.data = homeResult.list
                        recyclerView.adapter = mainPageAdapter
                    }
                }
                else -> {
                }
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The first three headers open the same list screen and differ only by activityType 1 to 3
        // and the title shown. The fourth opens the hot host screen with no extras.
        when (v.id) {
            R.id.tv_header_1 -> {
                val bundle1 = Bundle()
                bundle1.putInt("activityType", 1)
                bundle1.putString("activityTitle", "精品有声")
                mActivity.intent(IconActivityBookListActivity::class.java, bundle1)
            }
            R.id.tv_header_2 -> {
                val bundle2 = Bundle()
                bundle2.putInt("activityType", 2)
                bundle2.putString("activityTitle", "限时免费")
                mActivity.intent(IconActivityBookListActivity::class.java, bundle2)
            }
            R.id.tv_header_3 -> {
                val bundle3 = Bundle()
                bundle3.putInt("activityType", 3)
                bundle3.putString("activityTitle", "完本推荐")
                mActivity.intent(IconActivityBookListActivity::class.java, bundle3)
            }
            R.id.tv_header_4 -> {
                mActivity.intent(HotHostActivity::class.java)
            }
        }
    }

    override fun initData() {
        // Sends the request; the result comes back through the observer registered in initView.
        mainPageViewModel.mainPage(tabId)
    }

    /**
     * Returns 0 and hides the action bar, so this fragment shows no action bar of its own.
     */
    override fun setActionBar(): Int = 0
    override fun showActionBar(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_page
    }

    /**
     * Each banner page binds one LoopVO. The class is inner so its click handlers can reach the
     * fragment's mActivity.
     */
    inner class ImageAdapter(mDatas: List<LoopVO>) : BannerAdapter<LoopVO, ImageAdapter.BannerViewHolder>(mDatas) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_home_loop_item, parent, false)
            return BannerViewHolder(view)
        }

        override fun onBindView(holder: BannerViewHolder, data: LoopVO, position: Int, size: Int) {
            UtilGlide.loadImg(data.loopImage, holder.imageView)
            // The listener is set again on every bind, so a recycled holder always acts on the
            // entry it currently shows.
            holder.imageView.setOnClickListener {
                // Loop type 1 opens a book, anything else opens the URL in a web page
                if (data.loopType == 1) {
                    val bundle = Bundle()
                    // For a book entry, loopUrl carries the book id rather than a web address.
                    bundle.putString("bookId", data.loopUrl)
                    mActivity.intent(BookDetailsActivity::class.java, bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putString("url", data.loopUrl)
                    bundle.putString("title", data.loopTitle)
                    mActivity.intent(WebActivity::class.java, bundle)
                }
            }
        }

        inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var imageView: ImageView = view.findViewById(R.id.iv_loop)
        }

    }

}
