/*
 * Supplies the ViewPager2 pages for the home screen tabs, creating one fragment per HomeTabVO
 * chosen by its tabType. Each fragment receives the tab id as its "tabId" argument. data must be
 * set before the pager calls getItemCount.
 */
package ylts.listen.host.com.ui.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ylts.listen.host.com.bean.vo.HomeTabVO
import ylts.listen.host.com.ui.home.fragment.ChildPageFragment
import ylts.listen.host.com.ui.home.fragment.MainPageFragment

class HomePageAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    lateinit var data: List<HomeTabVO>

    override fun getItemCount(): Int {
        return data.size
    }

    override fun createFragment(position: Int): Fragment {
        val vo = data[position]
        // tabType 2 gives a ChildPageFragment, while 1 and every other value give a
        // MainPageFragment, so an unknown type still yields a page.
        when (vo.tabType) {
            1 -> {
                val fragment = MainPageFragment()
                val bundle = Bundle()
                bundle.putInt("tabId", vo.id)
                fragment.arguments = bundle
                return fragment
            }
            2 -> {
                val fragment = ChildPageFragment()
                val bundle = Bundle()
                bundle.putInt("tabId", vo.id)
                fragment.arguments = bundle
                return fragment
            }
            else -> {
                val fragment = MainPageFragment()
                val bundle = Bundle()
                bundle.putInt("tabId", vo.id)
                fragment.arguments = bundle
                return fragment
            }
        }
    }
}
