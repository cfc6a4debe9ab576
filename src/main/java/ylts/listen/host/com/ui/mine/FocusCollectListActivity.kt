/*
 * Hosts a tabbed pager. FocusCollectPageAdapter supplies the pages through the activity's support
 * FragmentManager, and the TabLayout is bound to that pager.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.ui.mine.adapter.FocusCollectPageAdapter

/**
 * 我的收藏：书籍收藏、主播关注两页
 */
class FocusCollectListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_pager)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = FocusCollectPageAdapter(this, supportFragmentManager)
        // The adapter is set first, so the tabs are built from its page titles straight away;
        // afterwards tab taps and swipes stay in step.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    override fun initData() {
    }

    override fun setTitle(): String {
        return "我的收藏"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
