/*
 * Binds a list of chapters for batch downloading, one row per chapter, showing the cover, book and
 * chapter titles and a ring progress view whose icon, progress and tap action follow the chapter's
 * numeric state. Taps in states 0 and 3 send the chapter to DownLoadService with MSG 1, taps in
 * state 2 send it with MSG 2, and state 1 rows ignore taps. The adapter does not watch the
 * chapters, so the activity must set data and notify it again whenever states or sizes change.
 */
package ylts.listen.host.com.ui.book.adapter

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import ylts.listen.host.com.R
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.download.DownLoadService
import ylts.listen.host.com.ui.book.BatchDownloadActivity
import ylts.listen.host.com.view.ColorfulRingProgressView

class BatchDownloadAdapter(private val mActivity: BatchDownloadActivity) :
    RecyclerView.Adapter<BatchDownloadAdapter.ItemViewHolder>() {

    /**
     * One listener instance serves every row; each reads its chapter from the tapped view's tag,
     * so binding must set the tag before attaching one.
     */
    private val downloadOnClickListener = DownloadOnClickListener()
    private val downloadStopOnClickListener = DownloadPauseOnClickListener()

    var data: List<DBChapter>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_batch_download_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Safe only because getItemCount reports 0 while data is null, so no row is bound then.
        val vo = data!![position]
        holder.tvBookTitle.text = vo.bookTitle
        holder.tvChapterTitle.text = vo.chapterTitle
        UtilGlide.loadImg(mActivity, vo.bookImage, holder.civImg)
        // semi-transparent black overlay on the cover
        holder.civImg.setColorFilter(-1778384896)
        // Values other than 0 to 3 change nothing, so a recycled row keeps its previous look and
        // listener.
        when (vo.state) {
            0 -> {
                holder.mProgressView.downloadInit(R.mipmap.batch_download_start)
                holder.itemView.tag = vo
                holder.itemView.setOnClickListener(downloadOnClickListener)
            }
            2 -> {
                // Percent uses integer division before conversion, e.g. 3000 of 12000 bytes gives
                // 3000*100/12000 = 25; the zero check also keeps size 0 from dividing by zero.
                if (vo.completeSize != 0L && vo.size != 0L) {
                    holder.mProgressView.downloadResume(
                        (vo.completeSize * 100 / vo.size).toFloat(),
                        R.mipmap.batch_download_resume
                    )
                } else {
                    holder.mProgressView.downloadResume(0f, R.mipmap.batch_download_resume)
                }
                holder.itemView.tag = vo
                holder.itemView.setOnClickListener(downloadStopOnClickListener)
            }
            1 -> {
                holder.mProgressView.downloadWait(R.mipmap.batch_download_wait)
                // Clearing matters because recycled rows may still hold a listener from another
                // state.
                holder.itemView.setOnClickListener(null)
            }
            3 -> {
                if (vo.completeSize != 0L && vo.size != 0L) {
                    holder.mProgressView.downloadPause(
                        (vo.completeSize * 100 / vo.size).toFloat(),
                        R.mipmap.batch_download_pause
                    )
                } else {
                    holder.mProgressView.downloadPause(0f, R.mipmap.batch_download_pause)
                }
                holder.itemView.tag = vo
                holder.itemView.setOnClickListener(downloadOnClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list reads as empty.
        return data?.size ?: 0
    }

    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mProgressView: ColorfulRingProgressView = itemView.findViewById(R.id.colorfulRingProgressView)
        val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)
        val tvChapterTitle: TextView = itemView.findViewById(R.id.tv_chapter_title)
        val civImg: CircleImageView = itemView.findViewById(R.id.civ_img)

        init {
            // Runs once per holder, not on each bind.
            mProgressView.setBgColor(Color.WHITE)
        }
    }


    private inner class DownloadOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Fails if the tag is not a DBChapter, which onBindViewHolder prevents for rows
            // carrying this listener.
            val vo = view.tag as DBChapter
            val intent = Intent(mActivity, DownLoadService::class.java)
            intent.putExtra("MSG", 1)
            intent.putExtra("vo", vo)
            mActivity.startService(intent)
        }
    }

    private inner class DownloadPauseOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            Log.d("aaa", "点击了暂停")
            val vo = view.tag as DBChapter
            val intent = Intent(mActivity, DownLoadService::class.java)
            // Same request as the start listener apart from the MSG code.
            intent.putExtra("MSG", 2)
            intent.putExtra("vo", vo)
            mActivity.startService(intent)
        }
    }
}
