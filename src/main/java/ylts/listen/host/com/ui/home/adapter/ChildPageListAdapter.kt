/*
 * Fills a RecyclerView list of books for a second-level category page, built on BaseCommonAdapter,
 * which asks for count(), getContentViewHolder() and setContentData(). The caller must assign data
 * before the list is laid out. Each row shows a cover, title, description, host and an
 * update-status badge, and tapping a row opens BookDetailsActivity with the book id.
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

/**
 * 二级分类
 */
class ChildPageListAdapter(
    val mActivity: BaseActivity
) : BaseCommonAdapter() {
    /**
     * Must be assigned before count() runs, because reading an unset lateinit var throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: MutableList<HomeActivityBookListVO>

    override fun count(): Int {
        return data.size
    }

    override fun getContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_child_page_book_list_item,
                parent,
                false
            )
        )
    }

    override fun setContentData(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because getContentViewHolder only ever creates ItemViewHolder; any other
        // holder type would throw ClassCastException.
        holder as ItemViewHolder
        val vo = data[position]
        UtilGlide.loadImg(vo.bookImage, holder.ivBookImg)
        holder.tvBookTitle.text = vo.bookTitle
        holder.tvBookDesc.text = vo.bookDesc
        holder.tvBookHost.text = vo.bookHost
        val status: Int = vo.bookUpdateStatus
        // Status 1 shows the finished label on the end drawable. Any other value, including 0,
        // shows the episode count from chapterTotal, so a value of 12 gives the "updated to 12
        // episodes" text.
        if (status == 1) {
            holder.tvStatus.text = "完结"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_end)
            holder.tvStatus.setTextColor(-0xda9c9)
        } else {
            holder.tvStatus.text = "更新至" + vo.chapterTotal + "集"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_update)
            holder.tvStatus.setTextColor(-0x3c5993)
        }
        // A new listener is set on each bind so that it captures this row's vo, which means a
        // recycled view opens the book it currently shows.
        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("bookId", vo.bookId)
            mActivity.intent(BookDetailsActivity::class.java, bundle)
        }
    }

    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ivBookImg: ImageView
        val tvBookTitle: TextView
        val tvBookDesc: TextView
        val tvBookHost: TextView
        val tvStatus: TextView

        init {
            ivBookImg = itemView.findViewById(R.id.iv_img)
            tvBookTitle = itemView.findViewById(R.id.tv_title)
            tvBookDesc = itemView.findViewById(R.id.tv_desc)
            tvBookHost = itemView.findViewById(R.id.tv_host)
            tvStatus = itemView.findViewById(R.id.tv_status)
        }
    }
}
