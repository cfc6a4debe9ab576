/*
 * Runs the home screen. It first shows cached home data from storage, then requests fresh data and
 * a message count through HomeViewModel, and observes both results. Each successful home result
 * overwrites the cache and is rendered by setViewData, which feeds the banner, the activity list
 * and a padded color list. The banner's image loader pulls a muted Palette color from each slide
 * into that color list, and the header background blends between slide colors as pages scroll. Its
 * alpha fades with the NestedScrollView's scroll, and the header turns white past a fixed offset.
 */
package ylts.listen.host.com.ui.home.fragment

import ylts.listen.host.com.base.base.BaseFragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.youth.banner.loader.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import q.rorbin.badgeview.QBadgeView
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilDisplay
import com.caltanix.caltanix.util.UtilGson
import ylts.listen.host.com.base.util.UtilFileManage
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.base.util.UtilStatusBar
import ylts.listen.host.com.bean.HomeResult
import ylts.listen.host.com.bean.vo.HomeBannerVO
import ylts.listen.host.com.bean.vo.LoopVO
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.home.HotHostActivity
import ylts.listen.host.com.ui.home.SearchActivity
import ylts.listen.host.com.ui.home.IconActivityBookListActivity
import ylts.listen.host.com.ui.home.adapter.HomeAdapter
import ylts.listen.host.com.ui.home.model.HomeViewModel
import ylts.listen.host.com.ui.mine.MessageActivity
import ylts.listen.host.com.view.LoopBanner

/**
 * 首页
 */
@AndroidEntryPoint
class HomeRootFragment : BaseFragment() {

    private lateinit var mRecyclerView: RecyclerView
    private var mHomeAdapter: HomeAdapter? = null
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mBanner: LoopBanner
    private lateinit var ivMessage: ImageView
    private lateinit var rlSearchLayout: RelativeLayout
    /**
     * Same list handed to the banner in setViewData, so a banner click position indexes it
     * directly.
     */
    private var loop: List<LoopVO>? = null                              //banner
    private val mBadgeView by lazy { QBadgeView(activity) }
    /**
     * Holds loop.size + 2 entries: the last slide first, then every slide in order, then the first
     * slide again, so index position + 1 is the slide at banner position.
     */
    private var colorList: MutableList<HomeBannerVO> = ArrayList()    //轮播列表
    private lateinit var headerLayout: RelativeLayout
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView
    private lateinit var tv4: TextView

    // 显示bg
    private lateinit var headerView: View
    /**
     * Header background alpha from the latest scroll, reused when a page change recolors the
     * header.
     */
    private var alpha: Int = 255
    private lateinit var mScrollView: NestedScrollView

    // 轮播标记
    private var isFirst: Boolean = true
    // 轮播下一张背景色
    private var headerViewColor: Int = 0
    // 滚动至顶部的滚动值
    private var offset: Int = 0
    /**
     * Latest scrollY, read by the page listener to decide between white and the tinted color.
     */
    private var scrollOffset: Int = 0

    private val homeViewModel: HomeViewModel by viewModels()

    override fun initView() {
        mBanner = frameContext.findViewById(R.id.convenientBanner)
        // Opens the book whose id is the clicked slide's loopUrl; nothing happens for an empty
        // list.
        mBanner.setOnBannerListener { position ->
            loop!!.let { it ->
                if (it.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("bookId", it[position].loopUrl)
                    mActivity.intent(BookDetailsActivity::class.java, bundle)
                }
            }
        }

        // 轮播背景切换
        mBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (positionOffset > 1) {
                    return
                }
                // Blends the current slide's color into the next slide's. With 3 slides colorList
                // has 5 entries; at position 2 and offset 0.5 it mixes colorList[3] and
                // colorList[4 % 5] (the copy of the first slide) half and half, which makes the
                // wrap-around smooth.
                val calculateColor = ColorUtils.blendARGB(
                    colorList[position + 1].color,
                    colorList[(position + 2) % colorList.size].color,
                    positionOffset
                )
                // A blend of TRANSPARENT is skipped, so the header keeps its last color until
                // Palette has filled in slide colors.
                if (calculateColor != Color.TRANSPARENT) {
                    headerViewColor = calculateColor
                    // Past the scroll offset the header stays white, whatever the slide color.
                    if (scrollOffset > offset) {
                        headerView.setBackgroundColor(Color.WHITE)
                    } else {
                        headerView.setBackgroundColor(ColorUtils.setAlphaComponent(headerViewColor, alpha))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })

        mRecyclerView = frameContext.findViewById(R.id.recycler_view)
        // The list scrolls with the enclosing NestedScrollView instead of by itself.
        mRecyclerView.isNestedScrollingEnabled = false
        val mLayoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = mLayoutManager

        rlSearchLayout = frameContext.findViewById(R.id.rl_search_layout)
        rlSearchLayout.setOnClickListener(this)
        ivMessage = frameContext.findViewById(R.id.iv_message)
        ivMessage.setOnClickListener(this)

        mSwipeRefreshLayout = frameContext.findViewById(R.id.swipe_refresh_layout)
        // The spinner is turned off by the homeResult observer in initData.
        mSwipeRefreshLayout.setOnRefreshListener {
            // 重新请求数据
            requestData()
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)

        tv1 = findViewById(R.id.tv_1)
        tv1.setOnClickListener(this)
        tv2 = findViewById(R.id.tv_2)
        tv2.setOnClickListener(this)
        tv3 = findViewById(R.id.tv_3)
        tv3.setOnClickListener(this)
        tv4 = findViewById(R.id.tv_4)
        tv4.setOnClickListener(this)
        headerLayout = frameContext.findViewById(R.id.header_layout)
        // 给headerLayout添加Statusbar高度的topMargin
        (headerLayout.layoutParams as LinearLayout.LayoutParams).topMargin = UtilStatusBar.getStatusBarHeight(activity)

        // Works out to 30dp plus the status bar height minus 10px. At density 3 with a 72px status
        // bar: 690 + 72 - 600 - 10 = 152px.
        offset = UtilDisplay.dip2px(activity, 230f) + UtilStatusBar.getStatusBarHeight(activity) - UtilDisplay.dip2px(activity, 200f) - 10

        headerView = frameContext.findViewById(R.id.header_view)
        mScrollView = frameContext.findViewById(R.id.scroll_view)
        // Below offset, alpha falls in a straight line from 255 at scrollY 0 to 0 at 160. For
        // example, scrollY 40 gives 255 * 120 / 160 = 191. When offset is under 160 (152 in the
        // example above), the header turns white before alpha reaches 0.
        mScrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            scrollOffset = scrollY
            if (scrollY > offset) {
                headerView.setBackgroundColor(Color.WHITE)
            } else {
                var tempScrollY = scrollY
                if (tempScrollY < 0) {
                    tempScrollY = 0
                }
                if (tempScrollY > 160) {
                    tempScrollY = 160
                }
                alpha = (255 * ((160 - tempScrollY) / 160f)).toInt()
                if (alpha < 0 || alpha > 255) {
                    alpha = 255
                }
                headerView.setBackgroundColor(ColorUtils.setAlphaComponent(headerViewColor, alpha))
            }
        }

    }

    override fun initData() {
        // Cached JSON lets the page render at once, before the network answers.
        var json = UtilFileManage.readSDData(AppData.CACHE_PATH , "home")
        Log.d("aaa","首页缓存数据======="+json)
        if (!TextUtils.isEmpty(json)) {
            // A parse result that is not a HomeResult becomes null, and the cached render is
            // skipped.
            var homeResult = UtilGson.jsonToObject(json, HomeResult::class.java) as? HomeResult
            homeResult?.let {
                setViewData(it)
            }
        }
        requestData()
        homeViewModel.homeResult.observe(viewLifecycleOwner, Observer {
            when(it.status){
                Status.SUCCESS -> {
                    val homeResult = it.data
                    // Every successful, non-null result is written back to the cache, so the next
                    // start shows the latest data.
                    homeResult?.let { it1 ->
                        UtilFileManage.writeSDData(
                            AppData.CACHE_PATH,
                            "home",
                            UtilGson.toJson(it1)
                        )
                        mSwipeRefreshLayout.isRefreshing = false
                        setViewData(it1)
                    }
                }
                Status.FAIL -> {
                    mSwipeRefreshLayout.isRefreshing = false
                }
                Status.ERROR -> {
                    mSwipeRefreshLayout.isRefreshing = false
                }
                else -> {
                }
            }
        })
        homeViewModel.messageNumResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val num = it.data
                    num?.let {
                        // The badge is rebound to ivMessage each time and shows the count returned
                        // by the view model.
                        mBadgeView.bindTarget(ivMessage).setBadgeGravity(Gravity.TOP or Gravity.END).setBadgeNumber(num)
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * 请求网络
     */
    private fun requestData() {
        homeViewModel.home()
        // The stored long is sent as a string, so "-1" when no messageTime has been saved.
        var messageTime = UtilSPutil.getInstance(mActivity).getLong("messageTime", -1L).toString()
        var userId = UserManager.getUserId(mActivity)
        homeViewModel.messageNum(messageTime, userId)
    }

    private fun setViewData(homeResult: HomeResult) {
        // setViewData can run twice per start, once from the cache and once from the network, so
        // every step below replaces state instead of adding to it.
        loop = homeResult.loop

        // Clearing drops colors from earlier data. The new entries carry no color until the
        // loader's Palette callbacks fill them in again.
        if(colorList?.isNotEmpty()!!) colorList.clear()

        //header渐变处理,轮播第一张和最后一张放在末尾和头部数据处理
        if (homeResult.loop.isNotEmpty()) for (i in 0..homeResult.loop.size + 1) {
            var bean = HomeBannerVO().apply {
                if (i == 0) {
                    imageUrl = homeResult.loop[homeResult.loop.size - 1].loopImage
                } else if (i == homeResult.loop.size + 1) {
                    imageUrl = homeResult.loop[0].loopImage
                } else {
                    imageUrl = homeResult.loop[i - 1].loopImage
                }
            }
            colorList.add(bean)
        }

        // The tag marks a banner that has already been started. The first call installs the loader
        // and starts autoplay every 5000 ms. Later calls only swap the images and reset isFirst,
        // so the header again takes the first slide's color once it is ready.
        if (mBanner.tag !is GlideImageLoader) {
            val bannerTag = GlideImageLoader()
            mBanner.tag=bannerTag
            mBanner.setImageLoader(bannerTag)
            mBanner.setImages(homeResult.loop)
            mBanner.setDelayTime(5000)
            mBanner.start()
        } else {
            isFirst = true
            mBanner.update(homeResult.loop)
        }

        // The adapter is created once and reused. A null or empty activity list leaves the list
        // showing what it had.
        if (!homeResult.activity.isNullOrEmpty()) {
            if (mHomeAdapter == null) {
                mHomeAdapter = HomeAdapter(mActivity).apply {
                    setData(homeResult.activity)
                    mRecyclerView.adapter = this
                }
            } else {
                mHomeAdapter?.setData(homeResult.activity)
                mHomeAdapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * 轮播背景gradient色
     */
    internal fun setColorList(bitmap: Bitmap, imgUrl: String) {
        // Called from GlideImageLoader whenever a slide bitmap is ready. Every entry whose
        // imageUrl matches gets the muted swatch color. Because the padded ends share URLs with
        // real slides, both copies are colored together. With no muted swatch, nothing changes.
        val swatch = Palette.from(bitmap).generate()
        for (i in 0 until colorList.size) {
            val swatchCallBack = swatch.mutedSwatch
            if (colorList[i].imageUrl == imgUrl && swatchCallBack != null) {
                if (swatchCallBack?.rgb!= Color.TRANSPARENT) {
                    colorList[i].color = swatchCallBack?.rgb!!
                }
            }
        }
        // Index 1 is the first real slide. The isFirst flag makes this initial header coloring
        // happen once per banner start or update.
        if (colorList[1].color != Color.TRANSPARENT && isFirst) {
            isFirst = false
            headerViewColor = colorList[1].color
            headerView.setBackgroundColor(colorList[1].color)
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun setActionBar(): Int = R.layout.home_actionbar

    override fun showActionBar(): Boolean = false

    override fun getIntentData(savedInstanceState: Bundle?) {}

    override fun reload() {
        // Reloads both the home data and the message count.
        requestData()
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.iv_message -> {
                if (mBadgeView != null) {
                    // Clears the badge locally before opening messages; the count is fetched again
                    // on the next requestData.
                    mBadgeView.bindTarget(ivMessage).setBadgeGravity(Gravity.TOP or Gravity.END).setBadgeNumber(0)
                }
                mActivity.intent(MessageActivity::class.java)
            }

            R.id.rl_search_layout -> {
                mActivity.intent(SearchActivity::class.java)
            }

            R.id.tv_1 -> {
                val b = Bundle()
                // The type values 1 to 3 and their titles pick which list IconActivityBookListActivity
                // shows.
                b.putInt("activityType", 1)
                b.putString("activityTitle", "精品有声")
                mActivity.intent(IconActivityBookListActivity::class.java, b)
            }
            R.id.tv_2 -> {
                val b = Bundle()
                b.putInt("activityType", 2)
                b.putString("activityTitle", "限时免费")
                mActivity.intent(IconActivityBookListActivity::class.java, b)
            }
            R.id.tv_3 -> {
                val b = Bundle()
                b.putInt("activityType", 3)
                b.putString("activityTitle", "完本推荐")
                mActivity.intent(IconActivityBookListActivity::class.java, b)
            }
            R.id.tv_4 -> {
                // Unlike the other three shortcuts, this one opens its screen with no extras.
                mActivity.intent(HotHostActivity::class.java)
            }
        }
    }

    /**
     * Shows each banner slide and feeds its bitmap to setColorList.
     */
    inner class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            // Banner items are the LoopVO objects passed to setImages and update in setViewData.
            var loopVO = path as LoopVO

            UtilGlide.loadImg(mActivity, loopVO.loopImage, imageView)
            // This second request loads into the same ImageView and supplies the Bitmap that
            // Palette needs.
            Glide.with(context)
                    .asBitmap()
                    .load(loopVO.loopImage)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            // Returning false lets Glide go on with its normal handling of the
                            // result.
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Passing loopImage as the key matches the imageUrl values stored in
                            // colorList.
                            resource?.let { this@HomeRootFragment.setColorList(it, loopVO.loopImage) }
                            return false
                        }
                    })
                    .into(imageView)
        }
    }
}
