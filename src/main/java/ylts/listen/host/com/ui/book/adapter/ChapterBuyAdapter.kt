/*
 * Lists chapters for batch buying and tracks which unpurchased ones the user has ticked. data
 * holds the shown chapters and selectData the ticked subset. A chapter counts as unpurchased when
 * its chapterUrl is null or empty, and only such rows get a price, a check state and a click
 * listener. Tapping a row toggles it in selectData, redraws the list and notifies the callback
 * listener.
 */
package ylts.listen.host.com.ui.book.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.listener.CallBackListener

/**
 * 批量购买的章节列表：只有未购买（chapterUrl为空）的章节可以勾选，已购章节只显示标题
 */
class ChapterBuyAdapter(val mActivity: BaseActivity) :
    RecyclerView.Adapter<ChapterBuyAdapter.ItemViewHolder>() {
    private val mSelectOnClickListener = ItemSelectOnClickListener()
    private var mListener: CallBackListener? = null
    val data: MutableList<DBChapter> = arrayListOf()
    /**
     * Holds references to items of data; contains and remove rely on DBChapter's equality.
     */
    val selectData: MutableList<DBChapter> = arrayListOf()

    /**
     * Neither clears selectData nor notifies the adapter, so the caller must refresh the list.
     */
    fun setData(list: List<DBChapter>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
    }

    fun setListener(listener: CallBackListener) {
        mListener = listener
    }

    /**
     * 选中本页所有未购买的章节
     */
    fun allSelect() {
        // For example, 50 chapters of which 10 have a url leave 40 selected. The caller must
        // redraw, since nothing is notified here.
        selectData.clear()
        for (chapter in data) {
            if (TextUtils.isEmpty(chapter.chapterUrl)) {
                selectData.add(chapter)
            }
        }
    }

    fun allUnSelect() {
        selectData.clear()
    }

    private inner class ItemSelectOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val dbChapter = v.tag as DBChapter
            if (selectData.contains(dbChapter)) {
                selectData.remove(dbChapter)
            } else {
                selectData.add(dbChapter)
            }
            // The listener runs after the toggle and the redraw, so it can read the updated
            // selectData.
            notifyDataSetChanged()
            mListener?.callback()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_batch_select_download_item, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data[position]
        holder.llAd.visibility = View.GONE
        if (TextUtils.isEmpty(vo.chapterUrl)) {
            holder.llLock.visibility = View.VISIBLE
            // chapterPrice is joined as text, so a price of "5" reads "5月亮币".
            holder.tvPrice.text = (vo.chapterPrice + "月亮币")
            if (selectData.contains(vo)) {
                holder.ivCheck.setImageResource(R.mipmap.check_select)
            } else {
                holder.ivCheck.setImageResource(R.mipmap.check_unselect)
            }
            holder.itemView.tag = vo
            holder.itemView.setOnClickListener(mSelectOnClickListener)
        } else {
            holder.llLock.visibility = View.GONE
            holder.ivCheck.setImageResource(R.mipmap.check_noselect)
            // Clearing the listener matters because holders are recycled. A holder that last
            // showed an unpurchased row would otherwise still toggle this purchased one.
            holder.itemView.setOnClickListener(null)
        }
        holder.tvTitle.text = (vo.chapterTitle)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val llLock: LinearLayout = itemView.findViewById(R.id.ll_lock)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        val llAd: LinearLayout = itemView.findViewById(R.id.ll_ad)
    }
}
