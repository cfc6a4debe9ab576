/*
 * Supplies the three pages of the book details pager: details, chapters and recommendations. Each
 * new fragment gets the current `bookId` in its arguments under the key "bookId". Because `bookId`
 * is lateinit, it must be assigned before the pager creates its first page.
 */
package ylts.listen.host.com.ui.book.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.ui.book.fragment.BookDetailsFragment
import ylts.listen.host.com.ui.book.fragment.ChapterFragment
import ylts.listen.host.com.ui.book.fragment.RecommendFragment

class BookDetailsPageAdapter(mActivity: BaseActivity) : FragmentStateAdapter(mActivity) {
    lateinit var bookId:String
    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Position 0 maps to details and 1 to chapters; any other position falls through to
     * recommendations.
     */
    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("bookId", bookId)
        when (position) {
            0 -> {
                val fragment = BookDetailsFragment()
                fragment.arguments = bundle
                return fragment
            }
            1 -> {
                val fragment = ChapterFragment()
                fragment.arguments = bundle
                return fragment
            }
            else -> {
                val fragment = RecommendFragment()
                fragment.arguments = bundle
                return fragment
            }
        }
    }
}
