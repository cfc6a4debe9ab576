/*
 * Runs the "mine" page: the user header, navigation entries, a three-column bookshelf grid built
 * from local listening history, and an image entry that plays a reward video and then calls the
 * view model's sign request. initView wires the views and observes the history LiveData. initData
 * observes the user-info, sign, sign-state and update-flag results, and ends by requesting the
 * history. The first non-empty history sends one update-flag request, and its reply patches the
 * flags on items the adapter already holds. mAdapter and isRequestUpdate carry state across
 * history emissions, and an EventBus subscription, held from onCreate to onDestroy, refreshes the
 * header.
 */
package ylts.listen.host.com.ui.mine

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushTagCallback
import com.umeng.message.common.inter.ITagManager
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ylts.listen.host.com.R
import ylts.listen.host.com.base.PlayerBaseActivity
import com.caltanix.caltanix.util.UtilGson
import ylts.listen.host.com.base.util.UtilStatusBar
import ylts.listen.host.com.base.view.RecyclerGridDecoration
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.bean.vo.BookListenVO
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.login.LoginActivity
import ylts.listen.host.com.ui.mine.adapter.BookRackAdapter
import ylts.listen.host.com.ui.mine.model.MineViewModel

/**
 * Hilt injects this fragment; every network and database result shown here comes from the LiveData
 * that mineViewModel exposes.
 */
@AndroidEntryPoint
class MineFragment : Hilt_MineFragment() {
    private lateinit var civImg: CircleImageView
    /**
     * Created lazily by viewModels() and scoped to this fragment, so the same instance serves both
     * initView and initData.
     */
    internal val mineViewModel: MineViewModel by viewModels()
    private lateinit var tvCollect: TextView
    private lateinit var tvMoney: TextView
    private lateinit var tvBuy: TextView
    private lateinit var ivSetting: ImageView
    private lateinit var tvDownload: TextView
    /**
     * Shown in place of the grid whenever the history is null or empty, or the last shelf item is
     * deleted.
     */
    internal lateinit var tvEmpty: TextView
    private lateinit var tvName: TextView
    /**
     * True until the first non-empty history emission and never set back, so update flags are
     * requested at most once per fragment instance; later reloads from notifyPlayHistoryUpdate do
     * not request them again.
     */
    private var isRequestUpdate = true
    /**
     * Stays null until history first arrives non-empty, so until then the edit toggle on
     * tv_bookrack_state does nothing.
     */
    private var mAdapter: BookRackAdapter? = null
    private lateinit var tvVip: TextView
    private lateinit var mView: View
    private lateinit var ivAds: ImageView
    /**
     * Holds the reward ad from the most recent loadAd call, which onDestroy destroys.
     */
    private var mttRewardAd: GMRewardAd? = null
    private var isRequestSign = false

    /**
     * Serves as both the shelf heading and the edit toggle; its text and end icon follow the
     * adapter's status, "我的书架" with the edit icon for 1 and "完成" with no icon for 2.
     */
    internal lateinit var tvBookRackState: TextView
    internal lateinit var mRecyclerView: RecyclerView

    /**
     * Lookups through rootView use !!, so a null rootView or a missing id throws here; the other
     * views are looked up through frameContext.
     */
    override fun initView() {
        civImg = rootView?.findViewById(R.id.civ_img)!!
        mRecyclerView = rootView?.findViewById(R.id.recycler_view)!!
        val mLayoutManager = GridLayoutManager(mActivity, 3)
        mRecyclerView.layoutManager = mLayoutManager
        // A plain ColorDrawable reports -1 as its intrinsic size, so these overrides give the
        // decoration a white drawable 30 wide and 0 high.
        val drawable1: ColorDrawable = object : ColorDrawable(Color.WHITE) {
            override fun getIntrinsicWidth(): Int {
                return 30
            }

            override fun getIntrinsicHeight(): Int {
                return 0
            }
        }
        val newItemDecoration1 = RecyclerGridDecoration(mActivity!!, drawable1)
        mRecyclerView.addItemDecoration(newItemDecoration1)

        tvName = rootView?.findViewById(R.id.tv_title)!!
        tvName.setOnClickListener(this)
        // The reply arrives through the userInfoResult observer that initData registers, which
        // fills the name and avatar.
        if (UserManager.canGetUserInfo(mActivity)) {
            getUserInfo()
        }
        tvCollect = frameContext.findViewById(R.id.tv_collect)
        tvCollect.setOnClickListener(this)
        tvMoney = frameContext.findViewById(R.id.tv_money)
        tvMoney.setOnClickListener(this)
        tvBuy = frameContext.findViewById(R.id.tv_buy)
        tvBuy.setOnClickListener(this)
        ivSetting = frameContext.findViewById(R.id.iv_setting)
        ivSetting.setOnClickListener(this)
        tvDownload = frameContext.findViewById(R.id.tv_download)
        tvDownload.setOnClickListener(this)
        tvEmpty = frameContext.findViewById(R.id.tv_empty)
        tvBookRackState = frameContext.findViewById(R.id.tv_bookrack_state)
        tvBookRackState.setOnClickListener(this)
        tvVip = frameContext.findViewById(R.id.tv_vip)
        tvVip.setOnClickListener(this)
        mView = frameContext.findViewById(R.id.view)
        UtilStatusBar.setSystemStatusView(this.mActivity, mView)

        ivAds = frameContext.findViewById(R.id.iv_ads)
        ivAds.setOnClickListener(this)
        Glide.with(this).load(R.drawable.mine_ads_activi).into(ivAds)

        // Runs on each history emission, whether from initData, notifyPlayHistoryUpdate or a
        // change the view model publishes, and rebuilds the shelf from scratch each time.
        mineViewModel.listenHistoryResult.observe(viewLifecycleOwner, Observer { dbListenHistories ->
            Log.d("aaa", "书架数据======" + dbListenHistories)
            if (!dbListenHistories.isNullOrEmpty()) {
                val listenVOList: MutableList<BookListenVO> = ArrayList()
                val strings = ArrayList<String>()
                for (dbListenHistory in dbListenHistories) {
                    val bookListenVO = BookListenVO()
                    bookListenVO.bookId = dbListenHistory.bookId
                    // The stored time is divided by 1000 before it goes into the update-check
                    // payload, e.g. 12000 becomes 12.
                    bookListenVO.systemTime = dbListenHistory.systemTime / 1000
                    listenVOList.add(bookListenVO)
                    // Each history entry gives a push tag of the form "bookId" plus the id, e.g.
                    // id 42 gives "bookId42"; repeated ids give repeated tags.
                    strings.add("bookId" + dbListenHistory.bookId)
                }

                if (strings.isNotEmpty()){
                    //设置推送标签
                    PushAgent.getInstance(mActivity).tagManager.addTags(UPushTagCallback<ITagManager.Result> { p0, p1 ->
                        Log.d("aaa", "添加推送标签---" + p0)
                    }, *strings.toTypedArray())
                }

                // Resets the heading to the non-edit look, because the adapter below is also put
                // back into status 1.
                tvBookRackState.text = "我的书架"
                tvBookRackState.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.bookrack_eidt,
                    0
                )

                mRecyclerView.visibility = View.VISIBLE
                tvEmpty.visibility = View.GONE
                // The first non-empty emission creates the adapter and its delete listener; later
                // emissions reuse it and force status 1, which leaves edit mode.
                if (mAdapter == null) {
                    mAdapter = BookRackAdapter(mActivity!!)
                    mAdapter?.listener = object : BookRackAdapter.DeleteCallBackListener {
                        // The adapter passes the count it has left; the row is deleted from the
                        // database by book id, and at zero the page switches to the empty layout
                        // and the heading is reset.
                        override fun callBack(size: Int, bookId: String) {
                            //删除数据库数据
                            mineViewModel.deleteListenHistoryByBookId(bookId)
                            //最后一个数据被删除后显示空布局
                            if (size == 0) {
                                tvBookRackState.text = "我的书架"
                                tvBookRackState.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.mipmap.bookrack_eidt,
                                    0
                                )

                                mRecyclerView.visibility = View.GONE
                                tvEmpty.visibility = View.VISIBLE
                            }
                        }

                    }
                    // toMutableList gives the adapter its own list, so deletions inside the
                    // adapter do not change the list held by the LiveData.
                    mAdapter!!.data = dbListenHistories.toMutableList()
                    mRecyclerView.adapter = mAdapter
                } else {
                    mAdapter!!.data = dbListenHistories.toMutableList()
                    mAdapter!!.status = 1
                    mAdapter!!.notifyDataSetChanged()
                }

                // The flag is cleared before the request, so a second emission that arrives before
                // the reply does not send the request again.
                if (isRequestUpdate) {
                    isRequestUpdate = false
                    if (!listenVOList.isEmpty()) {
                        // The payload is the JSON of the id and seconds pairs; its reply is
                        // handled by the isBookUpdateStatusResult observer in initData.
                        val json = UtilGson.toJson(listenVOList)
                        mineViewModel.isBookUpdateStatus(json)
                    }
                }
            } else {
                // The adapter is not cleared here; a later non-empty emission replaces its data.
                mRecyclerView.visibility = View.GONE
                tvEmpty.visibility = View.VISIBLE
            }
        })
    }

    override fun getIntentData(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initData() {
        // SUCCESS stores the user result and then reads the name and avatar back from UserManager;
        // FAIL logs out and opens login; ERROR and any other status change nothing.
        mineViewModel.userInfoResult.observe(viewLifecycleOwner, Observer { listResource ->
            when (listResource.status) {
                Status.SUCCESS -> {
                    listResource.data?.let {
                        UserManager.setUserResult(mActivity, it)
                        tvName.text = "您好，" + UserManager.getUserResult().nickname
                        Glide.with(this).load(UserManager.getUserResult().image).placeholder(R.mipmap.touxiang)
                            .error(R.mipmap.touxiang).circleCrop().into(civImg)
                    }
                }

                Status.FAIL -> {
                    showToast("登录已失效， 请重新登录")
                    UserManager.loginOut(mActivity)
                    mActivity?.intent(LoginActivity::class.java)
                }

                Status.ERROR -> {
                }

                else -> {}
            }
        })

        // LOADING shows the progress dialog and every other handled status removes it; on SUCCESS
        // the server message is shown and the ad entry stays visible only when the data is 0.
        mineViewModel.signResult.observe(viewLifecycleOwner) { result ->
            Log.d("aaa", "签到成功======$result")
            when (result.status) {
                Status.SUCCESS -> {
                    //签到
                    removeProgressDialog()
                    result.data?.let {
                        mActivity.showToast(result.message)
                        if (it == 0) {//签到
                            ivAds.visibility = View.VISIBLE
                        } else {//已签到
                            ivAds.visibility = View.GONE
                        }
                    }

                }
                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                }
                Status.LOADING -> {
                    showProgressDialog()
                }
                else -> {

                }
            }
        }

        // Only logged-in users query the sign state; here a value of 1 hides the ad entry and any
        // other value shows it, while FAIL and ERROR leave it as it is.
        if (UserManager.isLogin(mActivity)) {
            val userId = UserManager.getUserId(mActivity)
            mineViewModel.isSign(userId)
                .observe(viewLifecycleOwner, Observer { listResource ->
                    when (listResource.status) {
                        Status.SUCCESS -> {
                            listResource.data?.let {
                                if (it == 1) {
                                    //已签到
                                    ivAds.visibility = View.GONE
                                } else {
                                    //未签到
                                    ivAds.visibility = View.VISIBLE
                                }
                            }
                        }

                        Status.FAIL -> {
                        }

                        Status.ERROR -> {
                        }

                        else -> {}
                    }
                })
        }

        // For each adapter item, every returned entry with the same bookId copies its isUpdate
        // into update; items with no match keep their current flag. The loop visits shelf size
        // times reply size pairs, e.g. 3 books and 5 entries make 15 comparisons.
        mineViewModel.isBookUpdateStatusResult.observe(viewLifecycleOwner, Observer {
            Log.d("aaa", "书架书籍是否更新====$it")
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        // Returns early when there is no adapter or it holds no items, e.g. when
                        // the reply comes after the last book was deleted.
                        if (mAdapter?.data.isNullOrEmpty()) return@let
                        //更新书籍是否更新
                        mAdapter?.data?.forEach { itData ->
                            it.forEach { item ->
                                if (itData.bookId == item.bookId) {
                                    itData.update = item.isUpdate
                                }
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                }
                Status.FAIL -> {
                }
                Status.ERROR -> {
                }
                else -> {}
            }
        })
        //这里会触发上面的获取书架书籍是否更新接口，所以要放在最后位置
        mineViewModel.getDBListenHistoryListLiveData(1)
    }

    /**
     * Registers in onCreate and unregisters in onDestroy, so events are delivered to
     * onMessageEvent for the whole life of the fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Releases only the ad held in mttRewardAd, which is the one from the latest loadAd call.
        mttRewardAd?.destroy()
    }

    override fun setActionBar(): Int {
        return R.layout.mine_actionbar
    }

    override fun showActionBar(): Boolean {
        return false
    }

    /**
     * Download and settings open directly; name, collect, buy, money, vip and the ad image first
     * check the login state and otherwise open LoginActivity.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_title -> if (UserManager.isLogin(mActivity)) {
                mActivity?.intent(UserInfoActivity::class.java)
            } else {
                mActivity?.intent(LoginActivity::class.java)
            }

            R.id.tv_download -> mActivity?.intent(DownloadActivity::class.java)
            R.id.iv_setting -> mActivity?.intent(SettingActivity::class.java)
            R.id.tv_collect -> if (UserManager.isLogin(mActivity)) {
                mActivity?.intent(FocusCollectListActivity::class.java)
            } else {
                mActivity?.intent(LoginActivity::class.java)
            }

            R.id.tv_buy -> if (UserManager.isLogin(mActivity)) {
                mActivity?.intent(BuyBookListActivity::class.java)
            } else {
                mActivity?.intent(LoginActivity::class.java)
            }

            R.id.tv_money -> if (UserManager.isLogin(mActivity)) {
                mActivity?.intent(MoneyActivity::class.java)
            } else {
                mActivity?.intent(LoginActivity::class.java)
            }

            R.id.tv_vip -> if (UserManager.isLogin(mActivity)) {
                mActivity?.intent(CardListActivity::class.java)
            } else {
                mActivity?.intent(LoginActivity::class.java)
            }

            //观看激励广告获取月亮币
            R.id.iv_ads -> if (UserManager.isLogin(mActivity)) {
                loadAd()
            } else {
                mActivity?.intent(LoginActivity::class.java)
            }

            // Switches the adapter between status 1 and 2 and redraws every row; any status other
            // than 1 goes to 1, e.g. 1 gives 2 with heading "完成" and no icon, and 2 gives 1 with
            // heading "我的书架" and the edit icon.
            R.id.tv_bookrack_state -> {
                mAdapter?.let {
                    if (it.status == 1) {
                        it.status = 2
                        it.notifyDataSetChanged()
                        tvBookRackState.text = "完成"
                        tvBookRackState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                    } else {
                        it.status = 1
                        it.notifyDataSetChanged()
                        tvBookRackState.text = "我的书架"
                        tvBookRackState.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.bookrack_eidt,
                            0
                        )
                    }
                }
            }
        }
    }

    // 获取个人中心广告
    private fun loadAd() {
        // The progress dialog opened here is closed when the ad starts, when the video errors,
        // when showing fails or when loading fails; a skipped or closed ad does not close it.
        mActivity.showProgressDialog()
        mttRewardAd = GMRewardAd(mActivity, "YOUR_REWARD_AD_UNIT_ID")

        // The slot is muted at volume 0 and passes the current user id along with the reward name
        // and amount.
        val adSlotRewardVideo = GMAdSlotRewardVideo.Builder()
            .setMuted(true)
            .setVolume(0f)
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setRewardName("月亮币") //奖励的名称
            .setRewardAmount(1) //奖励的数量
            .setUserID(UserManager.getUserId(mActivity)) //用户id,必传参数
            .setOrientation(1).build() //竖屏

        mttRewardAd?.loadAd(adSlotRewardVideo, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {}
            // The listener is attached and the ad shown only after the video is cached, so nothing
            // plays from onRewardVideoAdLoad alone.
            override fun onRewardVideoCached() {
                mttRewardAd?.setRewardAdListener(object : GMRewardedAdListener {
                    //视频广告播放开始
                    override fun onRewardedAdShow() {
                        removeProgressDialog()
                        (mActivity as PlayerBaseActivity).pause()
                    }

                    override fun onVideoError() {
                        removeProgressDialog()
                    }

                    override fun onRewardClick() {
                    }

                    //视频广告的奖励播放完毕
                    override fun onRewardVerify(rewardItem: RewardItem) {
                        Log.d("aaa", "获取奖励了======$rewardItem")
                        // A verified reward calls sign(), and its result reaches the signResult
                        // observer, which can hide the ad entry.
                        sign()
                    }

                    override fun onRewardedAdClosed() {
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onRewardedAdShowFail(p0: AdError) {
                        removeProgressDialog()
                    }

                    override fun onSkippedVideo() {
                    }
                })
                mttRewardAd?.showRewardAd(mActivity)
            }

            override fun onRewardVideoLoadFail(p0: AdError) {
                removeProgressDialog()
                showToast("广告加载失败，请重试")
                Log.d("aaa", "广告加载失败====$p0")
            }
        })
    }

    //订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Log.d("aaa", "eventbus")
        // Events 4, 5 and 1 reload the name and avatar from UserManager, and event 6 resets the
        // header to the logged-out greeting and default avatar; other values are ignored.
        if (event.event == 4 || event.event == 5 || event.event == 1) {
            Glide.with(this).load(UserManager.getUserResult().image).placeholder(R.mipmap.touxiang)
                .error(R.mipmap.touxiang).circleCrop().into(
                    civImg
                )
            tvName.text = "您好，" + UserManager.getUserResult().nickname
        } else if (event.event == 6) {
            tvName.text = "您好，请登录"
            civImg.setImageResource(R.mipmap.touxiang)
        } else if (event.event == 5) {
            getUserInfo()
        }
    }

    /**
     * Reads the user id and token from UserManager; the reply is delivered to the userInfoResult
     * observer.
     */
    private fun getUserInfo() {
        val userId = UserManager.getUserId(mActivity)
        val token = UserManager.getToken(mActivity)
        mineViewModel.getUserInfo(userId, token)
    }

    /**
     * 获取个人中心月亮币
     */
    internal fun sign() {
        // The platform is always sent as "1"; loading and result states arrive through the
        // signResult observer.
        val platForm = "1"
        val userId = UserManager.getUserId(
            mActivity
        )
        mineViewModel.sign(userId, platForm)
    }

    /**
     * Reloads the history, which resets the adapter to status 1, but does not fetch update flags
     * again because isRequestUpdate is already false.
     */
    override fun notifyPlayHistoryUpdate() {
        super.notifyPlayHistoryUpdate()
        mineViewModel.getDBListenHistoryListLiveData(1)
    }
}
