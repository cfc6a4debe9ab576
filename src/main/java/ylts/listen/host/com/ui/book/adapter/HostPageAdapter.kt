/*
 * Supplies the three pages of a ViewPager2 from one HostDetailResult: a description page, a book
 * and card list page, and a gift list page. Each page is a new fragment, and its inputs are copied
 * into an arguments Bundle when the fragment is created. Because of that, the data field has to be
 * assigned before the pager first asks for a fragment.
 */
package ylts.listen.host.com.ui.book.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.bean.HostDetailResult
import ylts.listen.host.com.bean.vo.BookGiftVO
import ylts.listen.host.com.bean.vo.BookVO
import ylts.listen.host.com.bean.vo.CardVO
import ylts.listen.host.com.ui.book.fragment.HostBookListFragment
import ylts.listen.host.com.ui.book.fragment.HostDescFragment
import ylts.listen.host.com.ui.book.fragment.HostGiftListFragment

class HostPageAdapter(mActivity:BaseActivity): FragmentStateAdapter(mActivity) {

    /**
     * Read only inside createFragment, and lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data:HostDetailResult

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        return when(position){
            0->{
                val hostDescFragment = HostDescFragment()
                bundle.putString("desc", data.hostData.notice)
                hostDescFragment.arguments = bundle
                hostDescFragment
            }
            1->{
                val hostBookListFragment  = HostBookListFragment()
                // Null lists are left out of the Bundle entirely, so the fragment finds the key
                // absent rather than an empty list.
                if (data.bookData!=null) {
                    bundle.putParcelableArrayList("bookList", data.bookData as ArrayList<BookVO>)
                }
                if (data.cardData!=null) {
                    bundle.putParcelableArrayList("cardList", data.cardData as? ArrayList<CardVO>)
                }
                bundle.putString("nickname",data.hostData.nickname)
                hostBookListFragment.arguments = bundle
                hostBookListFragment
            }
            else ->{
                val hostGiftListFragment = HostGiftListFragment()
                if(data.giftData!=null){
                    bundle.putParcelableArrayList("giftList", data.giftData as ArrayList<BookGiftVO>)
                }
                hostGiftListFragment.arguments = bundle
                hostGiftListFragment
            }
        }

    }
}
