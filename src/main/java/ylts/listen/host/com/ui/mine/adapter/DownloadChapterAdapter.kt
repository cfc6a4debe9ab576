/*
 * Shows downloaded chapters in a RecyclerView list. It marks the chapter the host activity is
 * buffering, playing or paused on, and shows listen progress from listenHistoryMap. Callers set
 * data and fill listenHistoryMap before notifying the adapter, and both are read on every bind.
 * Tapping a row passes its chapter to the activity's play method. The delete icon opens a confirm
 * dialog that removes the chapter's local file and then reports the chapter through listener. Both
 * click handlers get the chapter from the view tags set at the end of binding.
 */
package ylts.listen.host.com.ui.mine.adapter

import android.graphics.Color
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import ylts.listen.host.com.R
import ylts.listen.host.com.base.PlayerBaseActivity
import ylts.listen.host.com.base.util.UtilFileManage
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.util.UtilHost

class DownloadChapterAdapter(private val mActivity: PlayerBaseActivity) :
    RecyclerView.Adapter<DownloadChapterAdapter.ItemViewHolder>() {

    /**
     * Null shows an empty list. Once getItemCount returns more than zero, this must stay non-null,
     * because onBindViewHolder reads it with !!.
     */
    var data: List<DBChapter>? = null
    /**
     * Keyed by chapterId. A chapter with no entry gets empty progress text.
     */
    val listenHistoryMap = HashMap<String, DBListenHistory>()
    /**
     * Called only after the user confirms and the local file is deleted. When null, the deletion
     * still happens but no one is told.
     */
    var listener: DeleteCallBackListener? = null

    /**
     * One listener instance serves every row. Each click reads its chapter from the clicked view's
     * tag, so no per-position state is kept.
     */
    private val mListener = ItemOnClickListener()
    private val mDeleteOnClickListener = DeleteOnClickListener()

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(group.context)
                .inflate(R.layout.recycler_download_chapter_item, group, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val chapter = data!![position]
        holder.tvTitle.text = chapter.chapterTitle
        holder.tvTime.text = chapter.time
        holder.tvSize.text = UtilHost.getChapterSize(chapter.chapterSize)
        // This first check sets line visibility by matching the chapterId in the playback extras.
        // The check further down sets it again from currentPlayChapter, so that later check
        // decides what is shown.
        var lastPlaybackState = mActivity.lastPlaybackState
        if (lastPlaybackState != null) {
            if (lastPlaybackState.state == PlaybackStateCompat.STATE_BUFFERING
                    || lastPlaybackState.state == PlaybackStateCompat.STATE_PLAYING
                    || lastPlaybackState.state == PlaybackStateCompat.STATE_PAUSED
            ) {
                val extras = lastPlaybackState.extras
                if (extras != null && !TextUtils.isEmpty(extras.getString("chapterId"))) {
                    if (TextUtils.equals(
                            chapter.chapterId, extras.getString(
                                "chapterId"
                            )
                        )
                    ) {//判断id是否相等
                        extras.classLoader = javaClass.classLoader
                        holder.line.visibility = View.VISIBLE
                    } else {
                        holder.line.visibility = View.GONE
                    }
                } else {
                    holder.line.visibility = View.GONE
                }
            } else {
                holder.line.visibility = View.GONE
            }
        } else {
            holder.line.visibility = View.GONE
        }
        // 显示listenHistory
        val listenHistory = listenHistoryMap[chapter.chapterId]
        if (listenHistory != null) {
            if (listenHistory.durations == 0L || listenHistory.total == 0L) {
                holder.tvHistory.text = null
            } else {
                // The math is Long and truncates. For example, 4500 of 10000 gives 45 and shows
                // 已播45%, 9950 of 10000 gives 99 and counts as finished, and 50 of 10000 gives 0
                // and shows nothing.
                val percent = ((100 * listenHistory.durations) / listenHistory.total).toInt()
                if (percent >= 99) {
                    holder.tvHistory.text = "已播完"
                } else if (percent == 0) {
                    holder.tvHistory.text = null
                } else {
                    holder.tvHistory.text = "已播$percent%"
                    // The history tag is set only in this partial-progress branch. The other
                    // branches don't touch it.
                    holder.itemView.setTag(R.id.history, listenHistory)
                }
            }
        } else {
            holder.tvHistory.text = null
        }

        // Reads the state again and compares it with the activity's currentPlayChapter. The
        // chapter being played, buffered or paused gets the line and the accent title color, and
        // every other row is reset to the default color.
        lastPlaybackState = mActivity.lastPlaybackState
        if (lastPlaybackState != null
                && (lastPlaybackState.state == PlaybackStateCompat.STATE_BUFFERING
                        || lastPlaybackState.state == PlaybackStateCompat.STATE_PLAYING
                        || lastPlaybackState.state == PlaybackStateCompat.STATE_PAUSED)) {
            val currentPlayChapter = mActivity.currentPlayChapter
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
        // Both tags must be set on every bind, because recycled views reach the click listeners
        // with whatever chapter was bound last.
        holder.itemView.tag = chapter
        holder.itemView.setOnClickListener(mListener)
        holder.ivDelete.tag = chapter
        holder.ivDelete.setOnClickListener(mDeleteOnClickListener)
    }

    /**
     * Looks up the row's views once per holder, so binding does no findViewById calls.
     */
    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val line: View = itemView.findViewById(R.id.line)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvSize: TextView = itemView.findViewById(R.id.tv_size)
        val tvHistory: TextView = itemView.findViewById(R.id.tv_history)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    private inner class ItemOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The cast relies on the DBChapter tag set in onBindViewHolder.
            val chapter = v.tag as DBChapter
            mActivity.play(chapter)
        }
    }

    private inner class DeleteOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val chapter = view.tag as DBChapter
            val builder = AlertDialog.Builder(mActivity)
                .setTitle("提醒")
                .setMessage("是否要删除此章节")
                .setNegativeButton("取消", null)
            // On confirm, the file path is built from AppData.FILE_PATH, the MD5 value of the
            // chapterId and a .yl extension. The file is deleted first, then listener is called.
            // Cancel does nothing.
            builder.setPositiveButton(
                "确定"
            ) { _, _ ->
                // 删除本地文件
                val file = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(chapter.chapterId) + ".yl"
                UtilFileManage.delete(file)
                listener?.callBack(chapter)
            }.show()
        }

    }

    /**
     * Implemented by the screen that owns the adapter, to react after a chapter's file has been
     * removed.
     */
    interface DeleteCallBackListener {
        fun callBack(vo: DBChapter)
    }
}
