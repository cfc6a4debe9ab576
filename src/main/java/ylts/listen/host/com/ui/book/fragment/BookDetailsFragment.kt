/*
 * Shows a book's details and its paged comments in one RecyclerView driven by CommentAdapter, with
 * a floating comment bar and a banner ad. The book-details result must arrive first, because its
 * observer builds the adapter, wires the like and follow callbacks into the view model, requests
 * the ad and then asks for the first comment page. Later comment pages are requested by scrolling
 * near the end of the list or through the adapter's own listener, and `page` is shared between
 * both paths. Like, follow and unfollow results update the adapter in place, and EventBus events
 * apply the same follow changes.
 */
package ylts.listen.host.com.ui.book.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.bean.vo.CommentVO
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.CommentAdapter
import ylts.listen.host.com.ui.book.model.BookDetailsViewModel

@AndroidEntryPoint
class BookDetailsFragment : Hilt_BookDetailsFragment() {

    /**
     * Scoped to this fragment through viewModels(); its LiveData results are all observed in
     * initData.
     */
    private val bookDetailsViewModel: BookDetailsViewModel by viewModels()

    /**
     * Holds "-1" until getIntentData runs; getIntentData always falls back to "-1", so the later
     * bookId!! calls never see null.
     */
    private var bookId: String ?= "-1"
    private lateinit var mRecyclerView: RecyclerView
    private var adapter : CommentAdapter?=null
    private lateinit var rlComments: RelativeLayout
    private lateinit var tvComment: TextView
    /**
     * Comment page number, starting at 1, for the next query. It is raised before each load-more
     * request, lowered again on failure and replaced by the server's page on success.
     */
    private var page = 1
    private var lastVisibleItem: Int = 0
    /**
     * Only one pending comment is kept, so a second like sent before the first returns replaces
     * it.
     */
    private var tempCommentVO : CommentVO?= null // 临时存储评论，点赞成功后再将数据更新到adapter中

    private var mHasShowDownloadActive = false
    /**
     * Created by loadGMAd and destroyed in onDestroy.
     */
    private var mTTGMBannerAd: GMBannerAd? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment
    }

    override fun setActionBar(): Int {
        return 0
    }

    override fun showActionBar(): Boolean {
        return false;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so follow events are received for the
        // whole life of the fragment, not just of its view.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)

        val manager = LinearLayoutManager(getMActivity())
        mRecyclerView.layoutManager = manager
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with 22 items, loading starts once the last visible position
                // reaches 20 (20 + 2 >= 22).
                lastVisibleItem = manager.findLastVisibleItemPosition()
                var mAdapter = adapter
                if(null != mAdapter){
                    if(lastVisibleItem + 2 >= mAdapter.itemCount){
                        //加载数据
                        if (!mAdapter.isLoadMore){
                            if (mAdapter.isEnableLoadMore && adapter != null){
                                // -----------------加载更多---------------
                                mAdapter.loadMore()
                                mAdapter.notifyDataSetChanged()
                                // Raised before loadData so the query asks for the next page
                                // rather than the one already shown.
                                page++
                                loadData()
                            }
                        }
                    }
                }
                // While position 0 is on screen the floating comment bar is hidden. Past it, the
                // bar is shown unless commentStatus is 1, the same value that hides the bar in
                // initData.
                var view = manager.findViewByPosition(0)
                if(null != view){
                    Log.d("aaa", "top======" + view.top + "=======height=======" + view.height)
                    rlComments.visibility = View.GONE
                }
                else if (adapter?.bookData?.commentStatus != 1) {
                    rlComments.visibility = View.VISIBLE
                }
            }
        })

        // Assigned after the scroll listener is added; that is enough because onScrolled only runs
        // once the list scrolls.
        rlComments = findViewById(R.id.rl_comments)
        tvComment = findViewById(R.id.tv_comment)

        tvComment.setOnClickListener(this)
    }

    override fun initData(){
        // Each successful details result builds a new adapter. Paging, likes, follows and the ad
        // all attach to this instance.
        bookDetailsViewModel.bookDetailsResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val result = it.data
                    if (result == null) {
                        return@observe
                    }

                    adapter = CommentAdapter(getMActivity())
                    if (result.getBookData() != null) {
                        adapter!!.setDesc(result.getBookData().bookDesc)
                    }
                    if (result.getHostInfo() != null) {
                        adapter!!.setInfoData(result.getHostInfo())
                    }
                    adapter!!.bookData = (result.getBookData())
                    adapter!!.setBookId(bookId!!)
                    // Load-more path started by the adapter itself; it runs the same steps as the
                    // scroll path in initView.
                    adapter!!.setListener{
                        adapter!!.loadMore()
                        adapter!!.notifyDataSetChanged()
                        page++ // -----------------加载更多---------------
                        loadData()
                    }
                    adapter!!.supportCallBackListener = object : CommentAdapter.SupportCallBackListener{
                        override fun callBack(vo: CommentVO){
                            // Kept so the supportResult observer can mark this comment once the
                            // server confirms the like.
                            tempCommentVO = vo
                            bookDetailsViewModel.support(vo.commentId, UserManager.getUserId(activity))
                        }
                    }
                    adapter!!.hostFocusCallBackListener = object : CommentAdapter.HostFocusCallBackListener{
                        override fun focusCallBack(hostId: String, uid: String) {
                            bookDetailsViewModel.focusHost(hostId, uid)
                        }

                        override fun cancelFocusCallBack(hostId: String, uid: String) {
                            bookDetailsViewModel.cancelFocusHost(hostId, uid)
                        }
                    }
                    mRecyclerView.adapter= adapter

                    // Requested only after the adapter is attached, because onAdLoaded adds the
                    // banner view to the adapter.
                    loadGMAd()

                    if (result.getBookData() == null) {
                        return@observe
                    }

                    // A commentStatus of 1 hides the comment bar and skips loading comments
                    // altogether.
                    if (result.getBookData().commentStatus == 1) {
                        rlComments.visibility = View.GONE
                        return@observe
                    }

                    loadData();
                }
                else -> {}
            }
        }

        // The user id is passed only for a logged-in user; otherwise the details are requested
        // anonymously.
        if (UserManager.isLogin(activity)){
            var userId = UserManager.getUserId(activity)
            bookDetailsViewModel.getBookDetails(bookId!!, userId)
        }
        else {
            bookDetailsViewModel.getBookDetails(bookId!!)
        }

        bookDetailsViewModel.commentResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val result = it.data
                    if (result == null) {
                        return@observe
                    }

                    adapter?.loadMoreComplete()

                    // A null or empty page ends paging and shows the footer text instead of more
                    // rows.
                    if (result.list == null || result.list.isEmpty()) {
                        adapter?.isEnableLoadMore = false
                        adapter?.setShowFooterDesc("没有更多评论~~")
                        adapter?.notifyDataSetChanged()

                        return@observe
                    }

                    // Takes the page number reported by the server, so the next page++ continues
                    // from it.
                    page = result.page
                    adapter?.addData(result.list)
                    // For example, page 3, size 20, 15 items and a count of 55 gives (3-1)*20+15 =
                    // 55 >= 55, so paging stops. With a count of 60 it stays enabled.
                    if ((result.page-1) * result.size + result.list.size >= result.count ){
                        adapter?.isEnableLoadMore = false
                        adapter?.setShowFooterDesc("没有更多评论~~")
                    }
                    else {
                        adapter?.isEnableLoadMore = true
                    }
                    adapter?.notifyDataSetChanged()
                }

                Status.FAIL, Status.ERROR -> {
                    if(null != adapter){
                        // Rolls back the earlier page++ so a retry asks for the same page. It
                        // turns off scroll-triggered loading and sets isClickLoadMore on the
                        // adapter instead.
                        page--
                        adapter?.isEnableLoadMore = false
                        adapter!!.isClickLoadMore = true
                        adapter!!.notifyDataSetChanged()
                    }
                }
                else -> {}
            }
        }

        bookDetailsViewModel.supportResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // With no pending comment, the dialog is only dismissed.
                    var vo = tempCommentVO ?: return@observe
                    vo.isSupport = true;

                    // supportNum is stored as text; it is parsed, raised by one and written back,
                    // so "7" becomes "8".
                    val count = vo.supportNum.toInt() + 1
                    vo.supportNum = count.toString()

                    adapter?:return@observe
                    adapter!!.notifyDataSetChanged()
                }

                Status.FAIL, Status.ERROR -> {
                    removeProgressDialog()
                }

                Status.LOADING -> {
                    showProgressDialog()
                }
            }
        }

        // Applies the same adapter change as event 10 in onMessageEvent.
        bookDetailsViewModel.focusHostResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    removeProgressDialog()
                    adapter?:return@observe
                    adapter!!.focus()
                }

                Status.FAIL, Status.ERROR -> {
                    removeProgressDialog()
                }

                Status.LOADING -> {
                    showProgressDialog()
                }
            }
        }

        bookDetailsViewModel.cancelFocusHostResult.observe(viewLifecycleOwner){
            when (it.status) {
                Status.SUCCESS -> {
                    removeProgressDialog()
                    adapter?:return@observe
                    adapter!!.cancelFocus()
                }
                Status.FAIL, Status.ERROR -> {
                    removeProgressDialog()
                }
                Status.LOADING -> {
                    showProgressDialog()
                }
            }
        }
    }

    /**
     * A saved bookId takes precedence over the fragment arguments. If neither a Bundle nor the key
     * exists, "-1" is used.
     */
    override fun getIntentData(savedInstanceState: Bundle?) {
        bookId = savedInstanceState?.getString("bookId","-1")?:
        arguments?.getString("bookId", "-1")?:"-1"
    }

    /**
     * Saved so getIntentData can restore the same book after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("bookId", bookId);
    }

    /**
     * Destroys the last created banner and unregisters the config callback, even if it was never
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        mTTGMBannerAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
    }

    /**
     * Queries 20 comments for the current page, adding the user id only when logged in.
     */
    private fun loadData(){
        if (UserManager.isLogin(activity)){
            var userId = UserManager.getUserId(activity)
            bookDetailsViewModel.queryComments(bookId!!, page, 20, userId)
        }
        else {
            bookDetailsViewModel.queryComments(bookId!!, page, 20)
        }
    }


    /**
     * Runs initGMAd again once the mediation SDK reports its configuration.
     */
    private val mSettingConfigCallback: GMSettingConfigCallback = GMSettingConfigCallback {
        run {
            initGMAd()
        }
    }

    /**
     * If the configuration is already loaded, the ad is loaded at once. Otherwise the callback is
     * registered and later calls back into this method.
     */
    private fun initGMAd() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.d("aaa", "load ad 当前config配置存在，直接加载广告")
            loadGMAd()
        } else {
            Log.d("aaa", "load ad 当前config配置不存在，正在请求config配置....")
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
        }
    }

    /**
     * Each call creates a new GMBannerAd and replaces the field, so onDestroy destroys only the
     * latest one.
     */
    private fun loadGMAd(){
        mTTGMBannerAd = GMBannerAd(getMActivity() as Activity?, "YOUR_BANNER_AD_UNIT_ID")
        // Asks for a banner as wide as the screen and 70 high, with a close button the user can
        // tap.
        val adSlot: GMAdSlotBanner = GMAdSlotBanner.Builder()
            .setBannerSize(6)
            .setImageAdSize(UtilDisplay.getScreenWidth(getMActivity()), 70) //期望模板广告view的size
            .setAllowShowCloseBtn(true) //是否允许用户手动关闭广告
            .build()

        mTTGMBannerAd?.loadAd(adSlot, object : GMBannerAdLoadCallback {
            override fun onAdLoaded() {
                if (mTTGMBannerAd != null) {
                    //获取轮播banner广告view
                    val adView: View? = mTTGMBannerAd!!.getBannerView()
                    if (adView != null) {
                        // Adds the view to whichever adapter is current when the ad arrives; if
                        // none exists, the view is dropped.
                        adapter?.addAdView(adView)
                    }
                }
            }

            // Nothing is added on failure, so the list is shown without a banner.
            override fun onAdFailedToLoad(adError: AdError) {

            }
        })
    }

    /**
     * Only the tv_comment view registers this fragment as its click listener; the tap is handed to
     * the adapter's comment flow.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tv_comment) {
            adapter?.comment()
        }
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Log.d("aaa", "eventbus")
        // Events 10 and 11 call the same adapter methods as the follow and unfollow success
        // observers, so follow state posted by other code reaches this list too.
        if(event.event == 10) {
            //需要处理关注主播事件
            adapter?.focus()
        }
        else if (event.event == 11){
            //需要处理取消关注主播事件
            adapter?.cancelFocus()
        }

    }
}
