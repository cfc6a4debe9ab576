/*
 * Lists DBChapter records by their book cover, title and host. Tapping a row sends the whole
 * record as a Parcelable to DownloadChapterActivity. Tapping the delete icon asks for confirmation
 * and then hands the record to listener. The adapter never changes data itself, so removing the
 * item and refreshing the list are left to whoever implements DeleteCallBackListener.
 */
package ylts.listen.host.com.ui.mine.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.ui.mine.DownloadChapterActivity

class DownloadAdapter(private val mActivity: BaseActivity) : RecyclerView.Adapter<DownloadAdapter.ItemViewHolder>() {

    /**
     * These two listeners are single shared instances, and each finds its record through the tag
     * on the clicked view.
     */
    private val mListener: ItemOnClickListener = ItemOnClickListener()
    private val mDeleteOnClickListener: DeleteOnClickListener = DeleteOnClickListener()

    /** 数据list对象  */
    var data: List<DBChapter>? = null
    /** 监听变量  */
    var listener: DeleteCallBackListener? = null

    /**
     * Receives the record whose delete was confirmed. The adapter does not update its own list
     * after this call.
     */
    interface DeleteCallBackListener {
        fun callBack(vo: DBChapter)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.recycler_download_book_item, group, false)
        return ItemViewHolder(view)
    }

    /**
     * Like BookRackAdapter, this adapter is only asked to bind rows while data is non-null,
     * because getItemCount returns 0 otherwise.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data!![position]
        UtilGlide.loadImg(mActivity, vo.bookImage, holder.ivImg)
        holder.tvTitle.text = vo.bookTitle
        holder.tvBroadcast.text = "主播：" + vo.bookHost
        holder.itemView.tag = vo
        holder.itemView.setOnClickListener(mListener)
        // Tags are set on every bind because recycled holders are reused for other records.
        holder.ivDelete.tag = vo
        holder.ivDelete.setOnClickListener(mDeleteOnClickListener)
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg: ImageView = itemView.findViewById(R.id.iv_img)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvBroadcast: TextView = itemView.findViewById(R.id.tv_broadcast)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    private inner class ItemOnClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val vo = v.tag as DBChapter
            val bundle = Bundle()
            // putParcelable compiles here only because DBChapter is Parcelable. The receiving
            // screen reads it under the key "data".
            bundle.putParcelable("data", vo)
            mActivity.intent(DownloadChapterActivity::class.java, bundle)
        }

    }

    private inner class DeleteOnClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val vo = v.tag as DBChapter

            // Cancelling does nothing. Confirming dismisses the dialog, and if listener is null
            // the safe call skips the callback, so nothing is deleted.
            AlertDialog.Builder(mActivity)
                    .setTitle("提醒")
                    .setMessage("确定要删除本书吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { di, _ ->
                        di.dismiss()
                        listener?.callBack(vo)
                    }
                    .show()
        }

    }

}
