/*
 * Shows one button per chapter range inside ChapterSelectDialog. Each row carries its
 * ChapterSelectVO as a view tag. The shared click listener reads that tag, passes its page to the
 * dialog's listener and closes the dialog.
 */
package ylts.listen.host.com.ui.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ylts.listen.host.com.R
import ylts.listen.host.com.bean.vo.ChapterSelectVO
import ylts.listen.host.com.ui.book.dialog.ChapterSelectDialog

/**
 * 章节分页选择：每页一格（"1~50"、"51~100"…），点击后回调页码并关闭弹窗
 */
class ChapterSelectAdapter(private val dialog: ChapterSelectDialog) :
    RecyclerView.Adapter<ChapterSelectAdapter.ItemViewHolder>() {

    private val itemOnClickListener = ItemOnClickListener()
    private var data: List<ChapterSelectVO>? = null

    /**
     * Replaces the list without notifying, and null shows no rows.
     */
    fun setData(data: List<ChapterSelectVO>?) {
        this.data = data
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tvName = itemView.findViewById(R.id.tv_name) as AppCompatTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_timer_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 for a null list, so no row is bound then.
        val vo = data!![position]
        holder.tvName.text = vo.name
        holder.tvName.tag = vo
        holder.tvName.setOnClickListener(itemOnClickListener)
    }

    inner class ItemOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val vo = v.tag as ChapterSelectVO
            // With no listener set the page is dropped, yet the dialog still closes.
            dialog.listener?.callback(vo.page)
            dialog.dismiss()
        }
    }
}
