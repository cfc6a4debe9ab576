/*
 * Backs a RecyclerView of chapters for batch download, tracking which downloadable chapters are
 * checked and which are already queued. A chapter with a chapterUrl can be toggled into
 * selectData, and addDownloadData then moves the selection into mDBChapterMap, after which those
 * rows render as inert. A chapter without a url shows a lock that opens a purchase dialog and,
 * depending on chapterFreeStatus, an ad button that loads a rewarded video and reports the chapter
 * through playAdCallBackListener once the reward is verified. data must be set before any row is
 * bound, and logged-out users are sent to LoginActivity instead of buying or watching.
 */
package ylts.listen.host.com.ui.book.adapter

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

import ylts.listen.host.com.R
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.listener.BuyCallBackListener
import ylts.listen.host.com.listener.CallBackListener
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.BatchSelectDownloadActivity
import ylts.listen.host.com.ui.book.dialog.BuyChapterDialog
import ylts.listen.host.com.ui.login.LoginActivity

class BatchSelectDownloadAdapter(val mActivity: BatchSelectDownloadActivity) :
    RecyclerView.Adapter<BatchSelectDownloadAdapter.ItemViewHolder>() {
    /**
     * Holds only the most recently created reward ad, because loadAd replaces it on every request;
     * onDestroy releases this instance.
     */
    private var mttRewardAd: GMRewardAd? = null
    private val mSelectOnClickListener = ItemSelectOnClickListener()
    private val mBuyOnClickListener = ItemBuyOnClickListener()
    private val mPlayOnClickListener = PlayAdOnClickListener()
    private var mBuyCallBackListener: BuyCallBackListener? = null
    var playAdCallBackListener: PlayAdCompleteCallBackListener? = null
    var data: MutableList<DBChapter>? = null
    var mListener: CallBackListener? = null
    /**
     * Chapters currently checked; only rows with a non-empty chapterUrl that are not already in
     * mDBChapterMap can enter it.
     */
    val selectData: MutableList<DBChapter> = arrayListOf()
    /**
     * Chapters already handed to download, keyed by chapterId; a row whose id is here is drawn
     * with no lock, no ad and no click handler.
     */
    val mDBChapterMap: MutableMap<String, DBChapter> = HashMap()
    /**
     * Moves every selected chapter into mDBChapterMap, where a repeated chapterId overwrites the
     * earlier entry, then empties the selection so those rows cannot be checked again.
     */
    fun addDownloadData() {
        for (i in 0 until selectData.size) {
            val dbChapter = selectData[i]
            mDBChapterMap[dbChapter.chapterId] = dbChapter
        }
        selectData.clear()
    }

    /**
     * Rebuilds selectData from scratch but makes no notify call itself. Example: 5 chapters, 2
     * without a url and 1 already queued, leaves 2 selected.
     */
    fun allSelect() {
        if (selectData.isNotEmpty()) {
            selectData.clear()
        }
        data?.let {
            for (i in 0 until it.size) {
                if(!TextUtils.isEmpty(it[i].chapterUrl)){
                    if(mDBChapterMap[it[i].chapterId]==null){
                        selectData.add(it[i])
                    }
                }
            }
        }
    }

    fun allUnSelect() {
        selectData.clear()
    }

    /**
     * Toggles a downloadable row in or out of selectData, redraws the list so the check icon
     * follows, then tells mListener.
     */
    private inner class ItemSelectOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val dbChapter = v.tag as DBChapter
            if (selectData.contains(dbChapter)) {
                selectData.remove(dbChapter)
                notifyDataSetChanged()
            } else {
                selectData.add(dbChapter)
                notifyDataSetChanged()
            }
            mListener?.callback()
        }
    }

    /**
     * Opens the purchase dialog for a locked chapter, passing prices, ids and the unbought
     * chapters from the clicked one onward.
     */
    inner class ItemBuyOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val vo = v.tag as DBChapter
            if (UserManager.isLogin(mActivity)) {
                val dialog = BuyChapterDialog() //实例化一个对话框
                val bundle = Bundle()
                var count = 0
                val list = arrayListOf<DBChapter>()
                // Compares the chapter's own position field, not the list index, so the loop
                // depends on position values matching the order of data.
                for (i in data!!.indices) {
                    val dbChapter = data!![i]
                    if (vo.position <= dbChapter.position && TextUtils.isEmpty(
                            dbChapter.chapterUrl
                        )
                    ) {
                        // Only the first 10 matches go into the list, while count keeps the full
                        // total. Example: clicking position 3 with 15 unbought chapters from there
                        // on gives a list of 10 and a count of 15.
                        if (count < 10) list.add(dbChapter)
                        count++
                    }
                }
                bundle.putString("bookPrice", vo.bookPrice)
                bundle.putString("chapterPrice", vo.chapterPrice)
                bundle.putString("bookId", vo.bookId)
                bundle.putString("currentTitle", vo.chapterTitle)
                bundle.putInt("position", vo.position)
                bundle.putString("chapterId", vo.chapterId)
                bundle.putInt("count", count)
                bundle.putParcelableArrayList("buyChapterList", list)
                // After a single purchase only chapterUrl is copied onto the clicked chapter; the
                // rebind then shows it as a selectable row.
                dialog.mListener = object : BuyChapterDialog.BuyChapterCallBackListener {
                    override fun singleUpdate(updatedVo: DBChapter) {
                        vo.chapterUrl = updatedVo.chapterUrl
                        notifyDataSetChanged()
                    }
                }
                dialog.arguments = bundle
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                dialog.show(mActivity.supportFragmentManager, "BuyChapterDialog")
            } else {
                mActivity.intent(LoginActivity::class.java)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_batch_select_download_item, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data!![position]
        // Rows are recycled, so every branch below sets visibility, icon and click listener
        // explicitly to avoid leftovers from an earlier chapter.
        if (mDBChapterMap[vo.chapterId] != null) {
            holder.llLock.visibility = View.GONE
            holder.llAd.visibility = View.GONE
            holder.ivCheck.setImageResource(R.mipmap.check_noselect)
            holder.itemView.setOnClickListener(null)
        } else {
            if (TextUtils.isEmpty(vo.chapterUrl)) {
                // Status 3 shows only the ad button, with no lock and no buy click on the row.
                if (vo.chapterFreeStatus == 3) {
                    holder.llLock.visibility = View.GONE
                    holder.llAd.visibility = View.VISIBLE
                    holder.llAd.tag = vo
                    holder.llAd.setOnClickListener(mPlayOnClickListener)
                    holder.ivCheck.setImageResource(R.mipmap.check_noselect)
                    holder.itemView.setOnClickListener(null)
                } else {
                    // Status 2 adds the ad button beside the lock; any other status shows the lock
                    // alone. In both cases a row click opens the purchase dialog.
                    if (vo.chapterFreeStatus == 2) {
                        holder.llAd.visibility = View.VISIBLE
                        holder.llAd.tag = vo
                        holder.llAd.setOnClickListener(mPlayOnClickListener)
                    } else {
                        holder.llAd.visibility = View.GONE
                        holder.llAd.setOnClickListener(null)
                    }
                    holder.llLock.visibility = View.VISIBLE
                    holder.tvPrice.text = (vo.chapterPrice + "月亮币")
                    holder.ivCheck.setImageResource(R.mipmap.check_noselect)
                    holder.itemView.tag = vo
                    holder.itemView.setOnClickListener(mBuyOnClickListener)
                }
            } else {
                holder.llAd.visibility = View.GONE
                holder.llLock.visibility = View.GONE
                // Membership is checked with the list's contains, so it relies on how DBChapter
                // defines equality.
                if (selectData.contains(vo)) {
                    holder.ivCheck.setImageResource(R.mipmap.check_select)
                } else {
                    holder.ivCheck.setImageResource(R.mipmap.check_unselect)
                }
                holder.itemView.tag = vo
                holder.itemView.setOnClickListener(mSelectOnClickListener)
            }
        }
        holder.tvTitle.text = (vo.chapterTitle)
    }

    override fun getItemCount(): Int {
        // Returns 0 while data is unset, so the RecyclerView binds nothing before data is
        // assigned.
        return if (data == null) 0 else data!!.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val llLock: LinearLayout = itemView.findViewById(R.id.ll_lock)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        val llAd: LinearLayout = itemView.findViewById(R.id.ll_ad)
    }

    /**
     * Receives the chapter whose rewarded video was verified.
     */
    interface PlayAdCompleteCallBackListener {
        fun callBack(vo : DBChapter)
    }


    /**
     * Reads the chapter from the ad button's tag, which onBindViewHolder sets before attaching
     * this listener.
     */
    private inner class PlayAdOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (UserManager.isLogin(mActivity)) {
                val vo = view.tag as DBChapter
                loadAd(vo)
            } else {
                mActivity.intent(LoginActivity::class.java)
            }
        }
    }
    //创建激励视频请求
    private fun loadAd(vo : DBChapter) {
        // The progress dialog stays up from the request until the ad shows or fails to show, the
        // video errors or loading fails.
        mActivity.showProgressDialog()
       // A new ad object is built on every request, replacing whatever the field held before.
       mttRewardAd = GMRewardAd(mActivity,"102105413")

        val adBuilder: GMAdSlotRewardVideo =
            GMAdSlotRewardVideo.Builder()
                .setMuted(true) //广告加载前设置视频初始播放音量，频初始静音不传递该参数 ，否则视频初始播放默认是扬声模式
                .setVolume(0f) // 视频初始播放静音
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())     //  设置优量汇个性化参数 （可选）
                .setRewardName("解锁章节") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID(UserManager.getUserId(mActivity)) //用户id,必传参数
                .setOrientation(1) //必填参数，期望视频的播放方向（竖屏）
                .build()
        // onRewardVideoLoadFail is the only load outcome handled apart from caching: it removes
        // the progress dialog and shows a retry toast.
        mttRewardAd?.loadAd(adBuilder, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {}

            // The show listener is attached only once the video is cached, and the ad is shown
            // right after, so each load leads to at most one display.
            override fun onRewardVideoCached() {
                mttRewardAd?.setRewardAdListener(object : GMRewardedAdListener {
                    override fun onRewardedAdShow() {
                        mActivity.removeProgressDialog()
                        // Calls the activity's pause when the ad appears; onRewardedAdClosed calls
                        // play, so the two run as a pair.
                        mActivity.pause()
                    }

                    override fun onRewardedAdShowFail(error: AdError) {
                        mActivity.removeProgressDialog()

                    }

                    override fun onRewardClick() {

                    }

                    // The vo captured when loadAd was called is the chapter reported as rewarded,
                    // whatever rows have been rebound since.
                    override fun onRewardVerify(rewardItem: RewardItem) {
                        Log.d("aaa", "获取奖励了======$rewardItem")
                        playAdCallBackListener?.callBack(vo)
                    }

                    override fun onSkippedVideo() {

                    }

                    override fun onVideoComplete() {

                    }

                    override fun onVideoError() {
                        mActivity.removeProgressDialog()
                    }

                    override fun onRewardedAdClosed() {
                        mActivity.play()
                    }
                })
                mttRewardAd?.showRewardAd(mActivity)
            }

            override fun onRewardVideoLoadFail(error: AdError) {
                mActivity.removeProgressDialog()
                mActivity.showToast("广告加载失败，请重试")
                Log.d("aaa", "广告加载失败====$error")
            }
        })
    }

    /**
     * Destroys only the latest reward ad; the owner calls this when the adapter is no longer used.
     */
    fun onDestroy() {
        mttRewardAd?.destroy()
    }
}
