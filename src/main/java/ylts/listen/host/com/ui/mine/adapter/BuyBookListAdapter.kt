/*
 * Fills the content rows of a BaseCommonAdapter with purchased books through its count,
 * getContentViewHolder and setContentData hooks. Each row shows the cover, title, description and
 * host, a status badge chosen by orderType, and a divider on every row except the last. Tapping a
 * row opens BookDetailsActivity with the book's id, image, title and host in a Bundle. data must
 * be assigned before rows can appear.
 */
package ylts.listen.host.com.ui.mine.adapter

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
import ylts.listen.host.com.bean.vo.BuyBookListVO
import ylts.listen.host.com.ui.book.BookDetailsActivity

class BuyBookListAdapter(private val mActivity: BaseActivity) : BaseCommonAdapter() {

    private val mListener: ItemOnClickListener = ItemOnClickListener()
    lateinit var data: MutableList<BuyBookListVO>

    override fun count(): Int {
        // data is lateinit, so count() returns 0 until data is assigned.
        return if (!this::data.isInitialized) 0 else data.size
    }

    override fun getContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_category_list_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun setContentData(holder: RecyclerView.ViewHolder, position: Int) {
        val vo = data[position]
        // getContentViewHolder only creates ItemViewHolder, so this cast matches. After this
        // statement Kotlin smart-casts holder for the lines below.
        holder as ItemViewHolder
        UtilGlide.loadImg(mActivity, vo.bookImage, holder.ivImg)
        holder.tvTitle.text = vo.bookTitle
        holder.tvDesc.text = vo.bookDesc
        holder.tvAnchor.text = vo.bookHost
        // Only orderType 4 gets the first badge style. Every other value, including unexpected
        // ones, falls into the second style.
        if (vo.orderType == 4) {
            holder.tvStatus.text = "全本购买"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_update)
            // 0xFFC3A66D is a Long literal above Int.MAX_VALUE, so toInt() keeps the low 32 bits
            // and produces the ARGB int with full alpha.
            holder.tvStatus.setTextColor(0xFFC3A66D.toInt())
        } else {
            holder.tvStatus.text = "单集购买"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_end)
            holder.tvStatus.setTextColor(0xFFF25637.toInt())
        }
        // For example, with count() = 5, only position 4 hides its divider. Both branches set
        // visibility so that recycled rows do not keep the wrong state.
        if (position == count() - 1) {
            holder.line.visibility = View.GONE
        } else {
            holder.line.visibility = View.VISIBLE
        }
        // The click listener is shared by all rows and reads the row's data from this tag.
        holder.itemView.tag = vo
        holder.itemView.setOnClickListener(mListener)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg: ImageView = itemView.findViewById(R.id.iv_img)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvAnchor: TextView = itemView.findViewById(R.id.tv_anchor)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val line: View = itemView.findViewById(R.id.line)

    }

    private inner class ItemOnClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // The four Bundle keys are what this adapter passes to BookDetailsActivity.
            val vo = v.tag as BuyBookListVO
            val bundle = Bundle()
            bundle.putString("bookId", vo.bookId)
            bundle.putString("bookImg", vo.bookImage)
            bundle.putString("bookTitle", vo.bookTitle)
            bundle.putString("bookHost", vo.bookHost)
            mActivity.intent(BookDetailsActivity::class.java, bundle)
        }

    }

}
