/*
 * Supplies a two-page pager: page 0 holds the book collection list and any other index holds the
 * followed-host list, each with its own tab title.
 */
package ylts.listen.host.com.ui.mine.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.ui.mine.fragment.CollectListFragment;
import ylts.listen.host.com.ui.mine.fragment.HostListFragment;

/**
 * 我的收藏fragment适配器
 */
public class FocusCollectPageAdapter extends FragmentPagerAdapter {

    private BaseActivity mActivity;


    public FocusCollectPageAdapter(BaseActivity activity, FragmentManager fm) {
        super(fm);
        mActivity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // Each call builds a fresh fragment by class name through Fragment.instantiate.
        // FragmentPagerAdapter only calls getItem when its FragmentManager has no fragment stored
        // for that position.
        Fragment fragment = null;
        if (i == 0) {
            fragment = CollectListFragment.instantiate(mActivity,
                    CollectListFragment.class.getName());
        }else {
            fragment = HostListFragment.instantiate(mActivity,
                    HostListFragment.class.getName());
        }


        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two branches of getItem and getPageTitle.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "书籍收藏";
        else
            return "主播关注";
    }
}
