/*
 * Shows a list of books with cover, title, description, host and an update-status badge, and opens
 * the book's details screen when a row is tapped. It plugs into BaseCommonAdapter through count,
 * getContentViewHolder and setContentData. setContentData casts each holder back to ItemViewHolder
 * and uses the position directly as an index into data.
 */
package ylts.listen.host.com.ui.home.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseCommonAdapter
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.vo.HomeActivityBookListVO
import ylts.listen.host.com.ui.book.BookDetailsActivity

class ActivityBookListAdapter(val mActivity: BaseActivity) : BaseCommonAdapter() {
    /**
     * Declared lateinit, so data must be assigned before count or setContentData runs; reading it
     * earlier throws UninitializedPropertyAccessException. count returns the current size of this
     * list.
     */
    lateinit var data: MutableList<HomeActivityBookListVO>

    override fun count(): Int {
        return data.size
    }

    override fun getContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_activity_book_list_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun setContentData(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is unchecked: a holder that getContentViewHolder did not create would throw
        // ClassCastException here.
        val itemHolder = holder as ItemViewHolder
        val vo = data[position]
        UtilGlide.loadImg(vo.bookImage , itemHolder.ivBookImg)
        itemHolder.tvBookTitle.text = vo.bookTitle
        itemHolder.tvBookDesc.text = vo.bookDesc
        itemHolder.tvBookHost.text = vo.bookHost
        //更新状态
        if (vo.bookUpdateStatus==1){
            // Reached only when bookUpdateStatus is exactly 1, which selects the end badge and its
            // text colour.
            itemHolder.tvStatus.text = "完结"
            itemHolder.tvStatus.setBackgroundResource(R.drawable.book_status_end)
            itemHolder.tvStatus.setTextColor(0xFFF25637.toInt())
        }else{
            // Any other status value, 0 included, shows chapterTotal; for example, 12 gives
            // 更新至12集. Both branches set text, background and colour, so a recycled row never keeps
            // the other state's styling.
            itemHolder.tvStatus.text = "更新至"+vo.chapterTotal+"集"
            itemHolder.tvStatus.setBackgroundResource(R.drawable.book_status_update)
            itemHolder.tvStatus.setTextColor(0xFFC3A66D.toInt())
        }

        // The listener is replaced on every bind and captures this row's vo, so a recycled view
        // opens the book it currently shows.
        itemHolder.itemView.setOnClickListener {
            val bundle  = Bundle()
            bundle.putString("bookId" , vo.bookId)
            mActivity.intent(BookDetailsActivity::class.java , bundle)
        }
    }

    inner class ItemViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView) {
        val ivBookImg = itemView.findViewById<ImageView>(R.id.iv_img)
        val tvBookTitle = itemView.findViewById<TextView>(R.id.tv_title)
        val tvBookDesc = itemView.findViewById<TextView>(R.id.tv_desc)
        val tvBookHost = itemView.findViewById<TextView>(R.id.tv_host)
        val tvStatus = itemView.findViewById<TextView>(R.id.tv_status)
    }
}
