package ylts.listen.host.com.ui.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import dagger.hilt.android.AndroidEntryPoint

import q.rorbin.badgeview.QBadgeView

import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.base.util.UtilStatusBar
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.home.SearchActivity
import ylts.listen.host.com.ui.home.adapter.HomePageAdapter
import ylts.listen.host.com.ui.home.model.HomeViewModel
import ylts.listen.host.com.ui.mine.MessageActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), View.OnClickListener {

    /**
     * Lazy creation defers reading activity until the badge is first used from an observer or
     * click, when the fragment is attached.
     */
    private val mBadgeView:QBadgeView by lazy {
        QBadgeView(activity).apply {
            setBadgeBackgroundColor(Color.WHITE)
            setBadgeTextColor(Color.parseColor("#ff6145"))
        }
    }
    private  lateinit var ivMessage: ImageView
    private  lateinit var tvSearch: TextView
    private  lateinit var llContent:LinearLayout
    private  lateinit var tabLayout: TabLayout
    private  lateinit var pager: ViewPager2

    private val homeViewModel:HomeViewModel by viewModels()


    override fun initView() {
        ivMessage = findViewById(R.id.iv_message)
        ivMessage.setOnClickListener(this)
        tvSearch = findViewById(R.id.tv_search)
        tvSearch.setOnClickListener(this)
        // ll_content's params are cast to RelativeLayout.LayoutParams below, so the layout must
        // keep it as a direct child of a RelativeLayout.
        llContent = findViewById(R.id.ll_content)
        // Push the content below the status bar
        var layoutParams = llContent.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = UtilStatusBar.getStatusBarHeight(activity)
         tabLayout = findViewById(R.id.tab_layout)
         pager = findViewById(R.id.pager)

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        homeViewModel.tabListResult.observe(viewLifecycleOwner){
            when(it.status){
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS ->{
                    removeProgressDialog()
                    showDataLayout()
                    // A SUCCESS with null data shows the data layout but leaves the pager and tabs
                    // as they were.
                    it.data?.let { list ->
                        val adapter = HomePageAdapter(this)
                        adapter.data = list
                        pager.adapter = adapter
                        // Tab titles are read from the same list given to the adapter, so tab
                        // positions and pages stay aligned.
                        TabLayoutMediator(tabLayout, pager){tab, position ->
                            tab.text = list[position].tabTitle
                        }.attach()
                    }
                }
                Status.ERROR ->{
                   removeProgressDialog()
                    showErrorLayout()
                   }
                Status.FAIL ->{
                    removeProgressDialog()
                    showErrorLayout()
                    }
                else ->{}
            }
        }

        homeViewModel.messageNumResult.observe(viewLifecycleOwner){
            when(it.status){
                Status.SUCCESS ->{
                    it.data?.let { num ->
                        mBadgeView.run {
                            bindTarget(ivMessage).setBadgeGravity(Gravity.END or Gravity.TOP).setBadgeNumber(num)
                        }
                    }
                }
                else ->{}
            }
        }

    }

    override fun initData() {
       // Passes "-1" when no message time has been stored yet.
       val messageTime = UtilSPutil.getInstance(mActivity).getLong("messageTime",-1).toString()
        val userId = UserManager.getUserId(mActivity)
       homeViewModel.messageNum(messageTime,userId)
        homeViewModel.tabList()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id){
            R.id.iv_message ->{
               mBadgeView.run {
                    // Resets the badge count to 0 locally; the count is fetched again only from
                    // initData.
                    bindTarget(ivMessage).setBadgeGravity(Gravity.END or Gravity.TOP).setBadgeNumber(0)
                }
                mActivity.intent(MessageActivity::class.java)
            }
            R.id.tv_search ->{
                mActivity.intent(SearchActivity::class.java)
            }
        }
    }

    override fun getIntentData(savedInstanceState: Bundle?) {

    }

    /**
     * Reload fetches only the tab list, not the message count.
     */
    override fun reload() {
        super.reload()
        homeViewModel.tabList()
    }

    override fun getLayoutId(): Int {
          return R.layout.fragment_home
    }

    override fun setActionBar(): Int {
        return 0
    }

    override fun showActionBar(): Boolean {
            return false
    }
}
