/*
 * Shows listen-history records as a grid of square cells and switches between a normal mode and an
 * edit mode through status. In normal mode, tapping a cell opens PlayerActivity for that book. In
 * edit mode, cells are dimmed and each shows a delete icon. Confirming a delete drops the book's
 * push tag and removes the record from data in place. It then leaves edit mode if the list is now
 * empty, redraws every row and reports the remaining count and the book id to listener.
 */
package ylts.listen.host.com.ui.mine.adapter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.umeng.message.PushAgent

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.ui.book.PlayerActivity

class BookRackAdapter(private val mActivity: BaseActivity) : RecyclerView.Adapter<BookRackAdapter.ItemViewHolder>() {

    /**
     * Each listener is one shared instance for all rows. It finds its row's record through the
     * clicked view's tag, so onBindViewHolder must set that tag before a click can arrive.
     */
    private val mDeleteOnClickListener: ItemDeleteOnClickListener = ItemDeleteOnClickListener()
    private val mOnClickListener: ItemOnClickListener = ItemOnClickListener()
    /** 数据list对象  */
    var data: MutableList<DBListenHistory>? = null

    /** 监听变量  */
    var listener: DeleteCallBackListener? = null

    /** 状态变量, 1 正常状态, 其他为编辑状态  */
    var status: Int = 1

    /**
     * Called after a confirmed delete, with the list size after removal and the removed book's id.
     */
    interface DeleteCallBackListener {
        fun callBack(size: Int, bookId: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_bookrack_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // getItemCount returns 0 while data is null, so binding only happens once a list has been
        // assigned.
        val vo = data!![position]
        UtilGlide.loadImg(mActivity, vo.bookImage, holder.ivImg)
        holder.tvPosition.text = "听到第" + vo.position + "集"
        holder.tvTitle.text = vo.bookTitle
        // Recycled views may come from the other mode, so each branch resets visibility, alpha and
        // the click target. Edit mode clears the item click so that only the delete icon responds.
        if (status == 1) {
            holder.ivDelete.visibility = View.GONE
            holder.ivImg.alpha = 1f
            holder.itemView.tag = vo
            holder.itemView.setOnClickListener(mOnClickListener)
        } else {
            holder.ivDelete.visibility = View.VISIBLE
            holder.ivDelete.tag = vo
            holder.ivDelete.setOnClickListener(mDeleteOnClickListener)
            holder.ivImg.alpha = 0.5f
            holder.itemView.setOnClickListener(null)
        }
        // Both branches are needed so that a recycled view does not keep the label from a
        // previously updated book.
        if (vo.update) {
            holder.tvUpdate.visibility = View.VISIBLE
        } else {
            holder.tvUpdate.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg: ImageView = itemView.findViewById(R.id.iv_img)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvPosition: TextView = itemView.findViewById(R.id.tv_position)
        private val rlLayout: RelativeLayout = itemView.findViewById(R.id.rl_layout)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        val tvUpdate: TextView = itemView.findViewById(R.id.tv_update)


        /**
         * The cell side is computed once per holder from the screen width. For example, if
         * getScreenWidth gives 1080 and dip2px gives 90, then size = (1080 - 90 - 60) / 3 = 310 px
         * for both width and height.
         */
        init {
            val width = UtilDisplay.getScreenWidth(mActivity)
            val margin = UtilDisplay.dip2px(mActivity, 30f)
            val space = 60
            val size = (width - margin - space) / 3
            rlLayout.layoutParams = RelativeLayout.LayoutParams(size, size)
        }
    }

    private inner class ItemOnClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val vo = v.tag as DBListenHistory
            val bundle = Bundle()
            bundle.putString("bookId", vo.bookId)
            mActivity.intent(PlayerActivity::class.java, bundle)
        }

    }

    private inner class ItemDeleteOnClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val vo: DBListenHistory = v.tag as DBListenHistory
            // Nothing changes unless the positive button is pressed, and then the steps run in
            // this order.
            AlertDialog.Builder(mActivity)
                    .setTitle("提醒")
                    .setMessage("确认要删除书籍《" + vo.bookTitle + "》的收听记录吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _, _ ->
                        // 删除推送某个书籍更新提醒标签
                        PushAgent.getInstance(mActivity).tagManager.deleteTags({ isSuc, _ ->
                            Log.d("aaa", "删除推送标签---$isSuc")
                        }, "bookId${vo.bookId}")
                        // remove deletes the first element equal to vo from the shared list that
                        // the caller passed in.
                        data!!.remove(vo)
                        // With no items left, status returns to normal mode, so a newly added list
                        // does not open in edit mode.
                        if (data!!.size == 0) {
                            status = 1
                        }
                        // A full refresh rebinds every row, which also applies a status change to
                        // all cells.
                        notifyDataSetChanged()
                        if (listener != null) {
                            // data.size is read after removal. For example, deleting one record
                            // from 3 reports 2.
                            listener!!.callBack(data!!.size, vo.bookId)
                        }
                    }
                    .show()
        }

    }

}
