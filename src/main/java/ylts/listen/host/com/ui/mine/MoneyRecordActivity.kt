/*
 * Shows the transaction records as a tab strip above a pager whose pages come from
 * MoneyDetailsPageAdapter, with a fixed title and the action bar on. onCreate only sets the
 * layout, initView connects the pager and the tabs, and the intent and data hooks do nothing.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.ui.mine.adapter.MoneyDetailsPageAdapter

/**
 * 交易记录：消费记录、充值记录两页
 */
class MoneyRecordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_pager)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = MoneyDetailsPageAdapter(this, supportFragmentManager)
        // The adapter is set first because setupWithViewPager builds its tabs from the pager's
        // current adapter, taking each tab's title from the adapter's page titles.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    override fun initData() {
    }

    override fun setTitle(): String {
        return "交易记录"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
