/*
 * Shows one host's profile page, identified by hostId from saved state or the launching intent.
 * initData wires three LiveData observers on HostViewModel, for the details, follow and unfollow
 * requests, and then fires the details request. Each observer shows a progress dialog while
 * loading. A successful details load fills the header and rebuilds the tabbed pager. Follow and
 * unfollow results flip hostData.focus locally, redraw the button, add or remove a push tag for
 * the host and post an EventBus message.
 */
package ylts.listen.host.com.ui.book

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushTagCallback
import com.umeng.message.common.inter.ITagManager
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.data.HostInfoData
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.HostPageAdapter
import ylts.listen.host.com.ui.book.dialog.GiftDialog
import ylts.listen.host.com.ui.book.model.HostViewModel
import ylts.listen.host.com.ui.login.LoginActivity

/**
 * 主播主页：主播信息、关注/取消关注、送礼物，简介/作品/礼物三个页面
 */
@AndroidEntryPoint
class HostActivity : Hilt_HostActivity() {
    private val hostViewModel by viewModels<HostViewModel>()

    /**
     * Stays "-1" when neither saved state nor extras carry an id, and requests are still sent with
     * that value.
     */
    private var hostId = "-1"
    /**
     * Null until the first successful details load; follow clicks are ignored while it is null.
     */
    private var hostData: HostInfoData? = null
    private var adapter: HostPageAdapter? = null

    private lateinit var civImg: CircleImageView
    private lateinit var tvNickname: TextView
    private lateinit var tvNotice: TextView
    private lateinit var tvFocus: TextView
    private lateinit var tvGift: TextView
    private lateinit var mTabLayout: TabLayout
    private lateinit var mPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)
    }

    override fun initView() {
        civImg = findViewById(R.id.civ_img)
        tvNickname = findViewById(R.id.tv_nickname)
        tvNotice = findViewById(R.id.tv_notice)
        tvFocus = findViewById(R.id.tv_focus)
        tvFocus.setOnClickListener(this)
        tvGift = findViewById(R.id.tv_gift)
        tvGift.setOnClickListener(this)
        mTabLayout = findViewById(R.id.tab_layout)
        mPager = findViewById(R.id.pager)
    }

    override fun initData() {
        hostViewModel.hostDetailResult.observe(this) {
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // A success without data only dismisses the dialog and keeps whatever layout
                    // was showing.
                    val result = it.data ?: return@observe
                    showDataLayout()
                    hostData = result.hostData
                    UtilGlide.loadHeadImg(mActivity, hostData?.userImage, civImg)
                    tvNickname.text = hostData?.nickname
                    tvNotice.text = hostData?.notice
                    showFocus()
                    // Built again on each successful load, including after reload, so the pages
                    // always show the latest result.
                    adapter = HostPageAdapter(this)
                    adapter!!.data = result
                    mPager.adapter = adapter
                    TabLayoutMediator(mTabLayout, mPager) { tab, position ->
                        when (position) {
                            0 -> tab.text = "简介"
                            1 -> tab.text = "作品"
                            else -> tab.text = "礼物"
                        }
                    }.attach()
                }
                Status.FAIL, Status.ERROR -> {
                    removeProgressDialog()
                    showErrorLayout()
                }
            }
        }

        hostViewModel.focusHostResult.observe(this) {
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // The flag is updated locally instead of reloading the details, so showFocus
                    // reflects the new state at once.
                    hostData?.focus = 1
                    showFocus()
                    // 添加推送标签
                    PushAgent.getInstance(mActivity).tagManager.addTags(UPushTagCallback<ITagManager.Result> { isSuccess, _ ->
                        Log.d("aaa", "添加推送标签---$isSuccess")
                    }, "hostId$hostId")
                    // Follow posts code 10 and unfollow posts 11, so subscribers elsewhere can
                    // tell the two apart.
                    EventBus.getDefault().post(MessageEvent(10))
                }
                Status.FAIL, Status.ERROR -> {
                    removeProgressDialog()
                    showToast(it.message)
                }
            }
        }

        hostViewModel.cancelFocusHostResult.observe(this) {
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    hostData?.focus = 0
                    showFocus()
                    // 删除推送标签
                    PushAgent.getInstance(mActivity).tagManager.deleteTags(UPushTagCallback<ITagManager.Result> { isSuccess, _ ->
                        Log.d("aaa", "删除推送标签---$isSuccess")
                    }, "hostId$hostId")
                    EventBus.getDefault().post(MessageEvent(11))
                }
                Status.FAIL, Status.ERROR -> {
                    removeProgressDialog()
                    showToast(it.message)
                }
            }
        }
        requestData()
    }

    private fun requestData() {
        // The user id is sent only for a logged-in user; otherwise the single-argument overload is
        // used.
        if (UserManager.isLogin(mActivity)) {
            hostViewModel.hostDetail(hostId, UserManager.getUserId(mActivity))
        } else {
            hostViewModel.hostDetail(hostId)
        }
    }

    private fun showFocus() {
        // Only focus 1 counts as followed; 0 or any other value shows the follow label.
        if (hostData?.focus == 1) {
            tvFocus.text = "已关注"
            tvFocus.setTextColor(-4145217)
        } else {
            tvFocus.text = "加关注"
            tvFocus.setTextColor(-40635)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_focus -> {
                // Login is checked before the data, so a logged-out user is sent to login even
                // before the details arrive.
                if (!UserManager.isLogin(mActivity)) {
                    showToast("请先登录")
                    intent(LoginActivity::class.java)
                    return
                }
                val data = hostData ?: return
                // Focus 0 sends a follow request, and any other value sends an unfollow request.
                if (data.focus == 0) {
                    hostViewModel.focusHost(hostId, UserManager.getUserId(mActivity))
                } else {
                    hostViewModel.cancelFocusHost(hostId, UserManager.getUserId(mActivity))
                }
            }
            R.id.tv_gift -> {
                //送礼物
                GiftDialog.loadGift(mActivity, hostId, 2)
            }
        }
    }

    override fun reload() {
        super.reload()
        // Re-running the details request sends the result back through the same observer, which
        // refills the page.
        requestData()
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        // getString with a default never returns null. So when saved state exists, its value or
        // "-1" wins, and the extras are read only on a fresh launch.
        hostId = savedInstanceState?.getString("hostId", "-1")
            ?: intent.extras?.getString("hostId", "-1") ?: "-1"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so that a recreated activity gets the same host back through getIntentData.
        outState.putString("hostId", hostId)
    }

    override fun setTitle(): String {
        return "主播主页"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
