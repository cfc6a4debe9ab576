/*
 * Shows books as cells with a cover and a title, and opens the book's details screen on tap. No
 * size is set in code, so covers keep the size given by the layout file. Views are found once per
 * holder, and data must be assigned before getItemCount is called.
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

class ActivityStyle3Adapter(val mActivity: BaseActivity): RecyclerView.Adapter<ActivityStyle3Adapter.ItemViewHolder>() {

    /**
     * Declared lateinit, so using the adapter before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data:List<HomeActivityBookListVO>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_main_page_list_item_3, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data[position]
        UtilGlide.loadImg(vo.bookImage , holder.ivBookImg)
        holder.tvBookTitle.text = vo.bookTitle
        // Set on each bind, so the captured vo always matches the row currently shown, even after
        // recycling.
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
        /**
         * The view lookups run once per holder, and binds reuse these references.
         */
        val ivBookImg: ImageView = itemView.findViewById(R.id.iv_book_img)
        val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)
    }
}
