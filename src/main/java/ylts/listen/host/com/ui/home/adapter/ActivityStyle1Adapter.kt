/*
 * Displays books as square covers with titles, opening the book's details screen on tap. Each
 * cover's size is computed from the screen width once, when a holder is constructed.
 * onBindViewHolder then fills in the image, title and click listener on every bind, and
 * getItemCount reads data, which must be assigned first.
 */
package ylts.listen.host.com.ui.home.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.vo.HomeActivityBookListVO
import ylts.listen.host.com.ui.book.BookDetailsActivity

class ActivityStyle1Adapter(val mActivity: BaseActivity): RecyclerView.Adapter<ActivityStyle1Adapter.ItemViewHolder>() {

    /**
     * Declared lateinit, so it must be set before the list asks for a count; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var data:List<HomeActivityBookListVO>

    override fun onCreateViewHolder(parent: ViewGroup,  viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_main_page_list_item_1, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data[position]
        UtilGlide.loadImg(vo.bookImage , holder.ivBookImg)
        holder.tvBookTitle.text = vo.bookTitle

        // Rebinding replaces the listener with one that captures the current vo, so recycled views
        // open the right book.
        holder.itemView.setOnClickListener {
            val bundle  = Bundle()
            bundle.putString("bookId" , vo.bookId)
            mActivity.intent(BookDetailsActivity::class.java , bundle)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ivBookImg = itemView.findViewById<ImageView>(R.id.iv_book_img)
        val tvBookTitle = itemView.findViewById<TextView>(R.id.tv_book_title)

        /**
         * Runs once per holder, not per bind, so the size is not recomputed if the screen width
         * changes while this holder is alive.
         */
        init {
            // square cover, three per row
            val width = UtilDisplay.getScreenWidth(itemView.context)-UtilDisplay.dip2px(itemView.context,30f)-60
            // Integer division drops any remainder; on a 1080-pixel screen where dip2px gives 90,
            // width is 1080 - 90 - 60 = 930 and each cover is 310 by 310.
            val size = width/3
            // Fresh FrameLayout params replace the ones from the layout file, so any margins or
            // gravity set there on this image are lost.
            val layoutParams = FrameLayout.LayoutParams(size, size)
            ivBookImg.layoutParams = layoutParams
        }
    }
}
