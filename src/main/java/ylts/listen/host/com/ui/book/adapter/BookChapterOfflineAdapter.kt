/*
 * Displays the downloaded chapters of a book, each with its size, time and how much of it has been
 * listened to, and lets the user play or delete a chapter. Rows are filled from `data` and from
 * `listenHistoryMap`, keyed by chapterId, which the owner fills before binding. The activity's
 * last playback state and current chapter decide which row is highlighted. A tap on a row sends
 * the chapter to the activity's player. A tap on the delete icon asks for confirmation, then
 * removes the local file and the list entry and passes the chapter to
 * `deleteDBChapterCallBackListener`.
 */
package ylts.listen.host.com.ui.book.adapter

import android.content.DialogInterface
import android.graphics.Color
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap

import ylts.listen.host.com.R
import ylts.listen.host.com.base.PlayerBaseActivity
import ylts.listen.host.com.base.util.UtilFileManage
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.util.UtilHost

class BookChapterOfflineAdapter(private val mActivity: PlayerBaseActivity) :
    RecyclerView.Adapter<BookChapterOfflineAdapter.ItemViewHolder>() {
    /**
     * One listener instance is shared by every row; it finds the chapter through the view tag set
     * in onBindViewHolder.
     */
    private val mPlayOnClickListener = PlayOnClickListener()
    private val mDeleteOnClickListener = DeleteOnClickListener()
    /**
     * While null, getItemCount returns 0, so the `!!` in onBindViewHolder is never reached with a
     * null list.
     */
    var data: MutableList<DBChapter>? = null
    var deleteDBChapterCallBackListener: DeleteDBChapterCallBackListener? = null
    /**
     * History entries keyed by chapterId; a chapter with no entry shows no progress text.
     */
    val listenHistoryMap: MutableMap<String, DBListenHistory> = HashMap()

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvSize: TextView = itemView.findViewById(R.id.tv_size)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        val tvHistory: TextView = itemView.findViewById(R.id.tv_history)
        val ivDownload: ImageView = itemView.findViewById(R.id.iv_download)
        val llLock: LinearLayout = itemView.findViewById(R.id.ll_lock)
        val mProgressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val line: View = itemView.findViewById(R.id.line)
        val llAd: LinearLayout = itemView.findViewById(R.id.ll_ad)
        val rlLayout: RelativeLayout = itemView.findViewById(R.id.relativeLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_chapter_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val chapter = data!![position]
        holder.tvTitle.text = chapter.chapterTitle
        holder.tvSize.text = UtilHost.getChapterSize(chapter.chapterSize)
        holder.tvTime.text = chapter.time

        // Recycled holders keep the visibility set by their last bind, so every row is reset to
        // the same offline layout here.
        holder.mProgressBar.visibility = View.GONE
        holder.rlLayout.visibility = View.VISIBLE
        holder.llLock.visibility = View.GONE
        holder.llAd.visibility = View.GONE
        holder.ivDownload.visibility = View.VISIBLE
        // PlayOnClickListener reads this tag back, so it must be the row's chapter.
        holder.itemView.setTag(chapter)
        holder.itemView.setOnClickListener(mPlayOnClickListener)

        val history = listenHistoryMap[chapter.chapterId]
        if (history != null) {
            // Guards the division below; a zero total or zero listened duration counts as no
            // progress.
            if (history.durations == 0L || history.total == 0L) {
                holder.tvHistory.text = null
            } else {
                // Long arithmetic truncates, e.g. durations 45000 and total 60000 give 4500000 /
                // 60000 = 75, and 59500 of 60000 gives 99, which the next check treats as
                // finished.
                val i = (history.durations * 100 / history.total).toInt()
                if (i >= 99) {
                    holder.tvHistory.text = "已播完"
                } else if (i == 0) {
                    holder.tvHistory.text = null
                } else {
                    holder.tvHistory.text = "已播$i%"
                    // The history object is stored under its own tag key only for partly played
                    // chapters.
                    holder.itemView.setTag(R.id.history, history)
                }
            }
        } else {
            holder.tvHistory.text = null
        }

        // A row is highlighted only while the player is paused, playing or buffering; in any other
        // state, including no state at all, every row gets the default colour.
        val state = mActivity.lastPlaybackState?.state
        if (state == PlaybackStateCompat.STATE_PAUSED
            || state == PlaybackStateCompat.STATE_PLAYING
            || state == PlaybackStateCompat.STATE_BUFFERING) {
            val currentPlayChapter = mActivity.currentPlayChapter
            // Rows are matched by chapterId, not by object identity.
            if (currentPlayChapter?.chapterId == chapter.chapterId) {
                holder.line.visibility = View.VISIBLE
                holder.tvTitle.setTextColor(Color.parseColor("#ff6145"))
            } else {
                holder.line.visibility = View.GONE
                holder.tvTitle.setTextColor(Color.parseColor("#333333"))
            }
        } else {
            holder.line.visibility = View.GONE
            holder.tvTitle.setTextColor(Color.parseColor("#333333"))
        }
        // The delete icon gets its own tag because its click goes to a different listener than the
        // row's.
        holder.ivDownload.setTag(chapter)
        holder.ivDownload.setImageResource(R.mipmap.chapter_delete)
        holder.ivDownload.setOnClickListener(mDeleteOnClickListener)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    private inner class PlayOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The cast depends on the tag set in onBindViewHolder.
            val chapter = v.tag as DBChapter
            mActivity.play(chapter)
        }
    }

    private inner class DeleteOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val chapter = v.tag as DBChapter
            // Nothing is deleted unless the positive button is pressed; the negative button only
            // closes the dialog.
            AlertDialog.Builder(mActivity)
                    .setTitle("提醒")
                    .setMessage("是否要删除此章节")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _: DialogInterface?, _: Int ->
                        UtilFileManage.delete(AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(chapter.chapterId) + ".yl")
                        // The chapter is removed from the list by equality, and a full refresh
                        // then rebinds every row.
                        data?.remove(chapter)
                        notifyDataSetChanged()

                        // The owner is told only after the file and the list entry are gone, and
                        // only if a listener is set.
                        if (deleteDBChapterCallBackListener != null) {
                            deleteDBChapterCallBackListener!!.callBack(chapter)
                        }
                    }.show()
        }
    }

    /**
     * Receives the chapter that was just deleted from the list.
     */
    interface DeleteDBChapterCallBackListener {
        fun callBack(vo: DBChapter)
    }
}
