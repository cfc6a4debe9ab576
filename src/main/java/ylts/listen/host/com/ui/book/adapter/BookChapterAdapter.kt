/*
 * Binds a list of book chapters into RecyclerView rows, choosing for each chapter between a
 * playable row, a locked row that can be bought and a row that can only be unlocked by an ad, then
 * adds listening progress, the now-playing highlight and a download control. Rows read three
 * shared sources: the chapter list in data, plus listenHistoryMap and downloadMap keyed by chapter
 * id, which callers fill before refreshing the adapter. Every control uses one shared listener
 * instance that gets its chapter back from the clicked view's tag, so setContentData sets a tag
 * alongside each listener. Taps start DownLoadService, open a buy dialog, confirm a delete or load
 * a rewarded video ad, and results come back through the two callback fields or the buy dialog's
 * callback.
 */
package ylts.listen.host.com.ui.book.adapter

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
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

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

import pub.devrel.easypermissions.EasyPermissions

import ylts.listen.host.com.R
import ylts.listen.host.com.base.PlayerBaseActivity
import ylts.listen.host.com.base.base.BaseCommonAdapter
import ylts.listen.host.com.base.util.UtilFileManage
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.download.DownLoadService
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.dialog.BuyChapterDialog
import ylts.listen.host.com.ui.login.LoginActivity
import ylts.listen.host.com.util.UtilHost

class BookChapterAdapter(private val mActivity: PlayerBaseActivity) : BaseCommonAdapter() {
    /**
     * Backing list for the rows; it stays null until a caller assigns it, and while it is null the
     * add methods do nothing and count() reports zero rows.
     */
    var data: MutableList<DBChapter>? = null
    /**
     * Download records keyed by chapter id; a row with no entry here shows the first-download
     * button, otherwise the record's state picks the control.
     */
    val downloadMap: MutableMap<String, DBChapter> = HashMap()
    /**
     * Listening history keyed by chapter id, read only to build the played-percentage label.
     */
    val listenHistoryMap: MutableMap<String?, DBListenHistory> = HashMap()
    /**
     * Told after a chapter's local file is deleted, so the owner can update its own records and
     * the row state.
     */
    var deleteDBChapterCallBackListener: DeleteDBChapterCallBackListener? = null
    /**
     * Listener instances are shared by all rows; each one reads its chapter from the tag of the
     * view it is attached to.
     */
    private val playAdOnClickListener = PlayAdOnClickListener()
    private val downloadOnClickListener = DownloadOnClickListener()
    private val downloadStopOnClickListener: DownloadPauseOnClickListener = DownloadPauseOnClickListener()
    private val payOnClickListener = PayOnClickListener()
    private val firstDownloadOnClickListener = FisrtDownloadOnClickListener()
    private val mPlayOnClickListener = PlayOnClickListener()
    private val mDeleteOnClickListener = DeleteOnClickListener()
    /**
     * Receives the chapter once the ad SDK confirms the reward, so the owner can unlock that
     * chapter.
     */
    var playAdCompleteCallBackListener: PlayAdCompleteCallBackListener? = null

    /**
     * Appends to the existing list without notifying the adapter, so the caller must refresh the
     * rows itself.
     */
    fun addData(data: List<DBChapter>?) {
        if (this.data != null && data != null) {
            this.data!!.addAll(data)
        }
    }

    /**
     * Inserts the new chapters at index 0 in their given order, ahead of the rows already loaded;
     * like addData it does not notify the adapter.
     */
    fun addHeaderData(data: List<DBChapter>?) {
        if (this.data != null && data != null) {
            this.data!!.addAll(0, data)
        }
    }

    override fun count(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun getContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_chapter_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * setContentData requires data to be non-null. Because holders are recycled, every branch
     * resets visibility, tags and listeners so nothing carries over from a chapter shown earlier.
     */
    override fun setContentData(holder: RecyclerView.ViewHolder, position: Int) {
        val holder1 = holder as ItemViewHolder
        val chapter = data!![position]
        holder1.tvTitle.text = chapter.chapterTitle
        holder1.tvSize.text = UtilHost.getChapterSize(chapter.chapterSize)
        holder1.tvTime.text = chapter.time
        holder1.mProgressBar.visibility = View.GONE
        // A non-empty chapterUrl marks the chapter as available to play, so the row hides the lock
        // and ad controls and plays on tap.
        if (!TextUtils.isEmpty(chapter.chapterUrl)) {
            holder1.rlLayout.visibility = View.VISIBLE
            holder1.llLock.visibility = View.GONE
            holder1.llAd.visibility = View.GONE
            holder1.ivDownload.visibility = View.VISIBLE
            holder1.itemView.setOnClickListener(mPlayOnClickListener)
            holder1.itemView.tag = chapter
            val history = listenHistoryMap[chapter.chapterId]
            if (history != null) {
                // A zero duration or total would give either nothing to show or a division by
                // zero, so both must be set before a percentage is worked out.
                if (history.durations != 0L && history.total != 0L) {
                    // The multiplication is done in Long before the division, so the rounding is
                    // toward zero: durations 450 and total 1000 give 45 and the label reads 45
                    // percent played, while 995 of 1000 gives 99 and the chapter counts as
                    // finished.
                    val percent = (history.durations * 100 / history.total).toInt()
                    if (percent >= 99) {
                        holder1.tvHistory.text = "已播完"
                    } else if (percent == 0) {
                        holder1.tvHistory.text = null
                    } else {
                        holder1.tvHistory.text = "已播$percent%"
                        holder1.itemView.setTag(R.id.history, history)
                    }
                } else {
                    holder1.tvHistory.text = null
                }
            } else {
                holder1.tvHistory.text = null
            }
        } else {
            // A locked chapter has no play action; the branches below may give it a buy action
            // instead.
            holder1.itemView.setOnClickListener(null)

            // 状态3只能看广告解锁，状态2可看广告或购买
            if (chapter.chapterFreeStatus == 3) {
                holder1.rlLayout.visibility = View.GONE
                holder1.tvHistory.text = null
                holder1.llAd.tag = chapter
                holder1.llAd.setOnClickListener(playAdOnClickListener)
                holder1.llAd.visibility = View.VISIBLE
            } else {
                holder1.rlLayout.visibility = View.VISIBLE
                if (chapter.chapterFreeStatus == 2) {
                    holder1.llAd.tag = chapter
                    holder1.llAd.setOnClickListener(playAdOnClickListener)
                    holder1.llAd.visibility = View.VISIBLE
                } else {
                    holder1.llAd.setOnClickListener(null)
                    holder1.llAd.visibility = View.GONE
                }
                holder1.llLock.visibility = View.VISIBLE
                // The price is shown exactly as the chapterPrice string, with the currency word
                // appended after it.
                holder1.tvPrice.text = chapter.chapterPrice + "月亮币"
                holder1.ivDownload.visibility = View.GONE
                holder1.itemView.setOnClickListener(payOnClickListener)
                holder1.itemView.tag = chapter
                holder1.tvHistory.text = null
            }
        }
        holder1.itemView.setTag(R.id.history, null)
        // The highlight is shown only while the player is buffering, playing or paused on this
        // chapter's id; any other player state, or no state at all, gives the plain style.
        val state = mActivity.lastPlaybackState
        if (state != null &&
                (state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_PAUSED)
        ) {
            val currentPlayChapter = mActivity.currentPlayChapter
            if (currentPlayChapter?.chapterId.equals(chapter.chapterId)) {
                holder1.line.visibility = View.VISIBLE
                holder1.tvTitle.setTextColor(Color.parseColor("#ff6145"))
            } else {
                holder1.line.visibility = View.GONE
                holder1.tvTitle.setTextColor(Color.parseColor("#333333"))
            }
        } else {
            holder1.line.visibility = View.GONE
            holder1.tvTitle.setTextColor(Color.parseColor("#333333"))
        }
        val downloadState = downloadMap[chapter.chapterId]
        if (downloadState != null) {
            // States 0 and 3 show the download icon and send a start request again, states 1 and 2
            // swap the icon for a progress bar, and state 4 turns the icon into a delete button.
            // Any other value leaves the icon as earlier code set it.
            when (downloadState.state) {
                0, 3 -> {
                    holder1.ivDownload.setImageResource(R.mipmap.chapter_item_download)

                    holder1.ivDownload.tag =chapter
                    holder1.ivDownload.setOnClickListener(downloadOnClickListener)
                }

                1, 2 -> {
                    holder1.ivDownload.visibility = View.GONE
                    holder1.mProgressBar.visibility = View.VISIBLE
                    holder1.mProgressBar.setOnClickListener(null)
                }

                4 -> {
                    // The tag here is the download record rather than the list chapter, so the
                    // delete handler works with the stored record.
                    holder1.ivDownload.tag = downloadState
                    holder1.ivDownload.setImageResource(R.mipmap.chapter_delete)
                    holder1.ivDownload.setOnClickListener(mDeleteOnClickListener)
                }
            }
        } else {
            holder1.ivDownload.setImageResource(R.mipmap.chapter_item_download)
            // When the chapter has no download record, the row uses the first-download listener,
            // which also checks the storage permission.
            holder1.ivDownload.tag = chapter
            holder1.ivDownload.setOnClickListener(firstDownloadOnClickListener)
        }
    }

    /**
     * Holds only the most recently requested reward ad, because each call to loadAd replaces it
     * with a new one; onDestroy releases whichever ad it holds at that time.
     */
    private var mttRewardAd: GMRewardAd? = null
    /**
     * loadAd shows the progress dialog first, then builds a muted, silent reward slot tied to the
     * current user with a reward amount of 1, and requests the ad; showing the ad waits for the
     * cached callback.
     */
    private fun loadAd(vo: DBChapter) {
        mActivity.showProgressDialog()
        mttRewardAd = GMRewardAd(mActivity, "YOUR_REWARD_AD_UNIT_ID")

        val rewardAdSlot: GMAdSlotRewardVideo = GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0f)
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setRewardName("解锁章节")
            .setRewardAmount(1).setUserID(UserManager.getUserId(mActivity)).setOrientation(1).build()

        mttRewardAd?.loadAd(rewardAdSlot, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {}

            // On a load failure the dialog is closed and a toast asks the user to try again; no
            // listener was attached, so nothing more happens for this chapter.
            override fun onRewardVideoLoadFail(adError: AdError) {
                mActivity.removeProgressDialog()
                mActivity.showToast("广告加载失败，请重试")
                Log.d("aaa", "广告加载失败====" + adError)
            }

            override fun onRewardVideoCached() {
                // The listener is attached only once the video is cached, and the ad is shown
                // right away. The progress dialog from loadAd closes on a load failure, when the
                // ad shows, when it fails to show, or on a video error.
                mttRewardAd?.setRewardAdListener(object : GMRewardedAdListener {
                    // Playback is paused while the ad is on screen and resumes in
                    // onRewardedAdClosed, whether or not the reward was granted.
                    override fun onRewardedAdShow() {
                        mActivity.removeProgressDialog()
                        mActivity.pause()
                    }

                    override fun onRewardedAdShowFail(adError: AdError) {
                        mActivity.removeProgressDialog()
                    }
                    override fun onRewardClick() {}
                    // Only this callback unlocks anything; skipping the ad or an ad that finishes
                    // without reward verification never reaches the listener.
                    override fun onRewardVerify(rewardItem: RewardItem) {
                        Log.d("aaa", "获取奖励了======$rewardItem")
                        if (playAdCompleteCallBackListener != null) {
                            playAdCompleteCallBackListener!!.callBack(vo)
                        }
                    }

                    override fun onSkippedVideo() {}
                    override fun onVideoComplete() {}
                    override fun onVideoError() {
                        mActivity.removeProgressDialog()
                    }

                    override fun onRewardedAdClosed() {
                        mActivity.play()
                    }
                })
                mttRewardAd?.showRewardAd(mActivity)
            }
        })
    }

    fun onDestroy() {
        mttRewardAd?.destroy()
    }

    /**
     * Finds every row view once per holder, so setContentData can rebind the row without searching
     * the view tree again.
     */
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

    /**
     * 重新下载 -
     */
    private inner class DownloadOnClickListener : View.OnClickListener {
        /**
         * Sends the chapter in the row's tag to DownLoadService with message 1; unlike the
         * first-download path it neither checks the permission nor checks the URL.
         */
        override fun onClick(v: View) {
            val vo = v.tag as DBChapter
            val intent = Intent(mActivity, DownLoadService::class.java)
            intent.putExtra("MSG", 1)
            intent.putExtra("vo", vo)
            mActivity.startService(intent)
        }
    }

    /**
     * 第一次下载 -
     */
    private inner class FisrtDownloadOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Without the storage permission, no download starts; the user is asked for it with
            // request code 999 and has to tap again after granting it.
            if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val vo = v.tag as DBChapter
                // A chapter that has no URL is ignored, since there is nothing to download.
                if (!TextUtils.isEmpty(vo.chapterUrl)) {
                    val intent = Intent(mActivity, DownLoadService::class.java)
                    intent.putExtra("MSG", 1)
                    intent.putExtra("vo", vo)
                    mActivity.startService(intent)
                }
            } else {
                EasyPermissions.requestPermissions(
                    mActivity,
                    "为了APP的正常使用需要开启存储权限",
                    999,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * 播放
     */
    private inner class PlayOnClickListener : View.OnClickListener {
        /**
         * Passes the tagged chapter to the activity's player; only rows with a chapterUrl carry
         * this listener.
         */
        override fun onClick(v: View) {
            val vo = v.tag as DBChapter
            mActivity.play(vo)
        }
    }

    /**
     * 删除章节 -
     */
    private inner class DeleteOnClickListener : View.OnClickListener {
        /**
         * The file to delete is named by the MD5 of the chapter id with the .yl extension, inside
         * AppData.FILE_PATH; nothing happens unless the user confirms the dialog.
         */
        override fun onClick(v: View) {
            val vo = v.tag as DBChapter
            AlertDialog.Builder(mActivity).setTitle("提醒").setMessage("是否要删除此章节").setNegativeButton("取消", null)
                .setPositiveButton("确定") { dialog, which ->
                    UtilFileManage.delete(
                        AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(
                            vo.chapterId
                        ) + ".yl"
                    )
                    // The callback runs after the file delete call, so the listener sees the
                    // chapter once its file is gone.
                    if (deleteDBChapterCallBackListener != null) {
                        deleteDBChapterCallBackListener!!.callBack(vo)
                    }
                }.show()
        }
    }

    /**
     * 暂停下载 -
     */
    private inner class DownloadPauseOnClickListener : View.OnClickListener {
        /**
         * Same request as the download listeners but with message 2, aimed at the chapter in the
         * view's tag.
         */
        override fun onClick(v: View) {
            val vo = v.tag as DBChapter
            val intent = Intent(mActivity, DownLoadService::class.java)
            intent.putExtra("MSG", 2)
            intent.putExtra("vo", vo)
            mActivity.startService(intent)
        }
    }

    /**
     * 去购买 -
     */
    inner class PayOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val vo = v.tag as DBChapter
            // Without a login the user is sent to LoginActivity and no dialog opens.
            if (UserManager.isLogin(mActivity)) {
                val buyChapterDialog = BuyChapterDialog()
                val bundle = Bundle()
                val buyChapterList = ArrayList<DBChapter?>()
                var count = 0
                // The buy list is compared on each chapter's position field, not its index in
                // data. For example, tapping position 5 while chapters 5 to 20 are all locked
                // gives a count of 16, while the list carries only the first 10 of them in list
                // order.
                for (chapter in data!!) {
                    // 列表最多带入10个未购章节，count 统计全部未购章节
                    if (vo.position <= chapter.position && TextUtils.isEmpty(chapter.chapterUrl)) {
                        if (count < 10) {
                            buyChapterList.add(chapter)
                        }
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
                bundle.putParcelableArrayList("buyChapterList", buyChapterList)
                // After a single-chapter purchase, the returned URL is copied into the tapped
                // chapter and every row is rebound, so that row becomes playable.
                buyChapterDialog.mListener = object : BuyChapterDialog.BuyChapterCallBackListener {
                    override fun singleUpdate(updated: DBChapter) {
                        vo.chapterUrl = updated.chapterUrl
                        this@BookChapterAdapter.notifyDataSetChanged()
                    }
                }
                buyChapterDialog.setArguments(bundle)
                buyChapterDialog.setStyle(0, R.style.CustomDialog)
                buyChapterDialog.show(
                    mActivity.getSupportFragmentManager(),
                    "BuyChapterDialog"
                )
            } else {
                mActivity.intent(LoginActivity::class.java)
            }
        }
    }

    /**
     * 播放广告
     */
    private inner class PlayAdOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Loading the ad requires a login, so the reward can be tied to a user id; otherwise
            // the user is sent to the login screen.
            if (UserManager.isLogin(mActivity)) {
                val vo = view.tag as DBChapter
                loadAd(vo)
            } else {
                mActivity.intent(LoginActivity::class.java)
            }
        }
    }

    /**
     * Implemented by the owner to react after a chapter's downloaded file has been removed.
     */
    interface DeleteDBChapterCallBackListener {
        fun callBack(vo: DBChapter)
    }

    /**
     * Implemented by the owner to unlock the chapter once the rewarded ad's reward is verified.
     */
    interface PlayAdCompleteCallBackListener {
        fun callBack(vo: DBChapter)
    }

    companion object {
        private const val CONTENT_ITEM = 1
        private const val FOOTER_ITEM = 2
    }
}
