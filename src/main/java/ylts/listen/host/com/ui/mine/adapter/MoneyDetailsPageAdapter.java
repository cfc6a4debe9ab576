/*
 * Feeds a two-tab pager for coin history: page 0 is the spending list and any other index is the
 * top-up list, titled 消费记录 and 充值记录.
 */
package ylts.listen.host.com.ui.mine.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.ui.mine.fragment.ExpenseFragment;
import ylts.listen.host.com.ui.mine.fragment.RechargeFragment;

/**
 * 月亮币变化历史界面adapter
 */
public class MoneyDetailsPageAdapter extends FragmentPagerAdapter {


    private BaseActivity mActivity;

    public MoneyDetailsPageAdapter(BaseActivity activity, FragmentManager fm) {
        super(fm);
        mActivity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built by class name on each call. FragmentPagerAdapter only asks for
        // one when its FragmentManager holds none for that position.
        Fragment fragment = null;
        if (i == 0) {
            fragment = ExpenseFragment.instantiate(mActivity,
                    ExpenseFragment.class.getName());
        }else {
            fragment = RechargeFragment.instantiate(mActivity,
                    RechargeFragment.class.getName());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem and getPageTitle, which treat any index but 0 as the
        // second page.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "消费记录";
        else
            return "充值记录";
    }
}
