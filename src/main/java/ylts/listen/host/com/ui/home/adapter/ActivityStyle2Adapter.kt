/*
 * Shows books as rows with cover, title, description, host and an update-status badge, and opens
 * the book's details screen on tap. onCreateViewHolder inflates the row and looks up its views
 * once in ItemViewHolder. onBindViewHolder fills every field and swaps the badge styling for each
 * position, and getItemCount reads data, which must be assigned before the list is shown.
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
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.vo.HomeActivityBookListVO
import ylts.listen.host.com.ui.book.BookDetailsActivity

class ActivityStyle2Adapter(val mActivity: BaseActivity): RecyclerView.Adapter<ActivityStyle2Adapter.ItemViewHolder>() {

    /**
     * Declared lateinit; any access before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var data:List<HomeActivityBookListVO>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_main_page_list_item_2, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data[position]
        UtilGlide.loadImg(vo.bookImage , holder.ivBookImg)
        holder.tvBookTitle.text = vo.bookTitle
        holder.tvBookDesc.text = vo.bookDesc
        holder.tvBookHost.text = vo.bookHost
        //更新状态
        if (vo.bookUpdateStatus==1){
            // Only a bookUpdateStatus of exactly 1 takes this branch and gets the end badge with
            // its colour.
            holder.tvStatus.text = "完结"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_end)
            holder.tvStatus.setTextColor(0xFFF25637.toInt())
        }else{
            // Every other status, 0 or negative included, shows the chapter total; for example,
            // chapterTotal 8 yields 更新至8集. Both branches set text, background and colour, because
            // a recycled holder would otherwise keep the previous row's badge.
            holder.tvStatus.text = "更新至"+vo.chapterTotal+"集"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_update)
            holder.tvStatus.setTextColor(0xFFC3A66D.toInt())
        }

        // A new listener is set on every bind and captures this position's vo, so tapping a reused
        // view opens the book now displayed.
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
        val ivBookImg = itemView.findViewById<ImageView>(R.id.iv_img)
        val tvBookTitle = itemView.findViewById<TextView>(R.id.tv_title)
        val tvBookDesc = itemView.findViewById<TextView>(R.id.tv_desc)
        val tvBookHost = itemView.findViewById<TextView>(R.id.tv_host)
        val tvStatus = itemView.findViewById<TextView>(R.id.tv_status)
    }
}
