/*
 * Shows the downloaded chapters of one book, with a list whose order can be flipped, marks from
 * listen history, and a bottom mini-player that slides in and out while its cover spins.
 * getIntentData restores the book chapter first, and initData fills the header, registers
 * observers on the view model's LiveData and requests the list in ascending order. The first
 * non-empty list builds the adapter, which then triggers one history load and one card-VIP check.
 * If that check reports true, the book's downloads are deleted. Playback callbacks drive
 * showCivPlayer and hideCivPlayer, and they share one spin animator whose paused state follows
 * isPlayPaused.
 */
package ylts.listen.host.com.ui.mine

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.base.util.UtilIntent
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.BatchSelectDownloadActivity
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.book.PlayerActivity
import ylts.listen.host.com.ui.mine.adapter.DownloadChapterAdapter
import ylts.listen.host.com.ui.mine.model.DownloadChapterViewModel

@AndroidEntryPoint
class DownloadChapterActivity : Hilt_DownloadChapterActivity() {

    /**
     * Book whose downloads are listed; its bookId, image, title and host feed every query and
     * header view, and it is saved under "data" so a recreated activity gets it back.
     */
    private var mChapter: DBChapter? = null
    private var adapter: DownloadChapterAdapter? = null
    /**
     * Guards the card-VIP check so it runs at most once per activity instance, even though the
     * list observer fires on every reload.
     */
    private var isRequestCard = true

    private lateinit var ivImg: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvBroadcast: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var tvTotal: TextView
    private lateinit var ivSort: ImageView
    private lateinit var tvSort: TextView
    private lateinit var bookLayout: ConstraintLayout
    private lateinit var rlDownload: RelativeLayout

    private lateinit var civPlayer:CircleImageView
    private lateinit var ivPlayStatus:ImageView
    private lateinit var rlBottomPlayer:RelativeLayout

    internal val downloadChapterViewModel by viewModels<DownloadChapterViewModel>()
    /**
     * Flips between 1 and 2 on each sort click and is passed unchanged to the view model's list
     * query.
     */
    private var type = 1 //章节正序顺序

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_chapter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored only when present; getIntentData reads this bundle in preference to the intent.
        if (mChapter != null){
            outState.putParcelable("data",mChapter)
        }
    }

    override fun initView() {
        ivImg = findViewById(R.id.iv_img)
        // Looked up inside contentLayout only, so a view with the same id elsewhere in the window
        // is not matched.
        tvTitle = contentLayout.findViewById(R.id.tv_title)
        tvBroadcast = findViewById(R.id.tv_broadcast)
        mRecyclerView = findViewById(R.id.recycler_view)
        val manager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = manager
        tvTotal = findViewById(R.id.tv_total)
        ivSort = findViewById(R.id.iv_sort)
        ivSort.setOnClickListener(this)
        tvSort = findViewById(R.id.tv_sort)
        tvSort.setOnClickListener(this)
        bookLayout = findViewById(R.id.book_layout)
        bookLayout.setOnClickListener(this)
        rlDownload = findViewById(R.id.rl_download)
        rlDownload.setOnClickListener(this)
        civPlayer = findViewById(R.id.civ_player)
        ivPlayStatus = findViewById(R.id.iv_play_status)
        rlBottomPlayer = findViewById(R.id.rl_bottom_player)
        rlBottomPlayer.setOnClickListener(this)
    }

    override fun initData() {
        // Without a chapter the screen leaves at once; the code below dereferences it with !!.
        if (mChapter == null) {
            showToast("数据加载失败，请重新加载")
            onBackPressed()
            return
        }
        UtilGlide.loadImg(this, mChapter!!.bookImage, ivImg)
        tvTitle.text = mChapter!!.bookTitle
        tvBroadcast.text = "主播：${mChapter!!.bookHost}"

        val downloadChapterList = downloadChapterViewModel.downloadChapterListResult
        downloadChapterList.observe(this) {
            // An empty result is ignored, so the total text and adapter keep whatever they showed
            // before.
            if (it.isEmpty())return@observe
            tvTotal.text = "集数：${it.size}"
            // History is requested only once the adapter exists, because the history observer
            // writes through adapter?. and would drop results that arrive before it.
            if (adapter == null){
                adapter = DownloadChapterAdapter(this)
                adapter!!.data = it
                adapter!!.listener = DownloadChapterDeleteCallBack(this)
                mRecyclerView.adapter = adapter
                downloadChapterViewModel.getListenHistoryListByBookIdLiveData(mChapter?.bookId?:"-1")
            }else{
                adapter?.data = it
                adapter?.notifyDataSetChanged()
            }
            // The flag is cleared before the request, so a later sort reload does not check again.
            if (isRequestCard){
                isRequestCard=false
                downloadChapterViewModel.isCardVipByBookId(mChapter?.bookId?:"-1", UserManager.getUserId(this))
            }
        }

        val listenHistoryResult = downloadChapterViewModel.listenHistoryListResult
        listenHistoryResult.observe(this){
            // The map is rebuilt on each emission and keyed by chapterId; if two chapters share an
            // id, the later one wins.
            adapter?.listenHistoryMap?.clear()
            if (!it.isNullOrEmpty()){
                for (chapter in it){
                    adapter?.listenHistoryMap?.put(chapter.chapterId,chapter)
                }
            }
            adapter?.notifyDataSetChanged()
        }

        downloadChapterViewModel.isCardVipByBookIdResult.observe(this){
            Log.d("aaa","听书卡状态====="+it)
            when(it.status){
                Status.SUCCESS -> {
                    // Only a SUCCESS carrying true deletes this book's downloads; false, null data
                    // or any other status leaves them alone.
                    if (it.data != null && it.data){
                        downloadChapterViewModel.deleteDownloadChapterByBookId(mChapter?.bookId?:"-1")
                    }
                }
                else -> {}
            }
        }

        // Initial load is ascending, matching the starting value of type.
        downloadChapterViewModel.getDownloadCompleteChapterListByBookId(mChapter?.bookId?:"-1",1)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        // Saved state wins over intent extras, so a restored instance ignores the launching
        // intent.
        mChapter = if (null != savedInstanceState)savedInstanceState.getParcelable("data") else intent.extras?.getParcelable("data")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.book_layout -> {
                // 跳转专辑详情
                val bundle = Bundle()
                bundle.putString("bookId", mChapter!!.bookId)
                intent(BookDetailsActivity::class.java, bundle)
            }
            // Example: with type 1, a click sets 2, reloads descending and turns the arrow from 0°
            // to 180°; the next click sets 1, reloads ascending and turns it from 180° to 360°,
            // which looks the same as 0°.
            R.id.tv_sort,R.id.iv_sort -> {
                if (type == 1){
                    type=2
                    downloadChapterViewModel.getDownloadCompleteChapterListByBookId(mChapter?.bookId?:"-1",2)
                    rotationDesc()
                }else{
                    type=1
                    downloadChapterViewModel.getDownloadCompleteChapterListByBookId(mChapter?.bookId?:"-1",1)
                    rotationAsc()
                }
            }
            R.id.rl_download -> {
                val bundle = Bundle()
                bundle.putString("bookId", mChapter!!.bookId)
                intent(BatchSelectDownloadActivity::class.java, bundle)
            }
            R.id.rl_bottom_player->{
                // The tag holds the bookId set by notifyPlay or notifyPause; until one of them has
                // run, the tag is null and the click does nothing.
                if (rlBottomPlayer.visibility == View.VISIBLE){
                    rlBottomPlayer.tag?.let {
                        val bundle = Bundle()
                        bundle.putString("bookId", rlBottomPlayer.tag as String)
                        UtilIntent.intentDIYBottomToTop(mActivity,
                            PlayerActivity::class.java, bundle)
                    }
                }
            }
        }
    }

    private fun rotationAsc() {
        val rotateAnimator = ObjectAnimator.ofFloat(ivSort, "rotation", 180f, 360f)
        rotateAnimator.duration=500
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.start()
    }

    private fun rotationDesc() {
        val rotateAnimator = ObjectAnimator.ofFloat(ivSort, "rotation", 0f, 180f)
        rotateAnimator.duration=500
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.start()
    }

    override fun setTitle(): String {
        return "章节列表"
    }

    override fun showActionBar(): Boolean {
        return true
    }
    override fun notifyPlay(vo: DBChapter, duration: Long, bundle: Bundle) {
        super.notifyPlay(vo, duration, bundle)
        // Read by showCivPlayer's end listener to decide whether the new spin stays paused.
        isPlayPaused = false
        ivPlayStatus.setImageResource(R.mipmap.exo_controls_pause)
        UtilGlide.loadImg(this,vo.bookImage,civPlayer)
        // A hidden player slides in and starts spinning when the slide ends; a visible one just
        // resumes its existing spin.
        if (rlBottomPlayer.visibility == View.GONE){
            showCivPlayer()
        }else{
            if (objectAnimator != null)objectAnimator?.resume()
        }
        rlBottomPlayer.tag = vo.bookId
        adapter?.notifyDataSetChanged()
    }

    override fun notifyLoading() {
        super.notifyLoading()
    }

    override fun notifyPause(vo: DBChapter, duration: Long, bundle: Bundle) {
        super.notifyPause(vo, duration, bundle)
        isPlayPaused = true
        UtilGlide.loadImg(this,vo.bookImage,civPlayer)
        ivPlayStatus.setImageResource(R.mipmap.exo_controls_play)
        // A pause while the player is hidden still slides it in, with the spin held paused. The
        // play icon is set in either case.
        if (rlBottomPlayer.visibility == View.GONE){
            showCivPlayer()
        }else{
            // Pausing only a running animator leaves an ended or never-started one untouched.
            if (objectAnimator?.isRunning == true) objectAnimator?.pause()
        }
        rlBottomPlayer.tag = vo.bookId
        adapter?.notifyDataSetChanged()
    }

    override fun notifyStop() {
        super.notifyStop()
        // hideCivPlayer also ends the cover spin when its slide-out starts.
        if (rlBottomPlayer.visibility == View.VISIBLE)hideCivPlayer()
        adapter?.notifyDataSetChanged()
    }

    private fun showCivPlayer(){
        // Repeated calls while the bar is visible do nothing, so play and pause callbacks cannot
        // stack slide-ins.
        if (rlBottomPlayer.visibility == View.VISIBLE)return
        // The bar rises from 70dp below its place to its resting spot while fading from 0 to 1
        // alpha, both over 500 ms.
        val distance = UtilDisplay.dip2px(this,70f).toFloat()
        val animTY =  ObjectAnimator
            .ofFloat(rlBottomPlayer,"translationY",distance,  0f)
        val animA =  ObjectAnimator
            .ofFloat(rlBottomPlayer,"alpha",  0f, 1f)
        val set = AnimatorSet()
        set.play(animTY).with(animA)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                rlBottomPlayer.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.d("aaa","动画执行完毕")
                // The spin animator is created once and reused after every later slide-in; -1 is
                // ValueAnimator.INFINITE and 1 is RESTART, giving one full turn every 5 s without
                // end.
                if (objectAnimator == null){
                    objectAnimator =
                        ObjectAnimator.ofFloat(civPlayer, "rotation", 0f, 360f)
                    objectAnimator!!.duration=5000
                    objectAnimator!!.interpolator = LinearInterpolator()
                    objectAnimator!!.repeatCount = -1
                    objectAnimator!!.repeatMode = 1
                }
                objectAnimator!!.start()
                // If a pause arrived while the bar was still sliding in, the spin starts and is
                // held paused at once.
                if (isPlayPaused) objectAnimator!!.pause()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.duration = 500
        set.start()
    }

    private fun hideCivPlayer(){
        if (rlBottomPlayer.visibility == View.GONE)return
        val distance = UtilDisplay.dip2px(this,70f).toFloat()
        val animTY = ObjectAnimator
            .ofFloat(rlBottomPlayer,"translationY", 0f, distance)
        val animA = ObjectAnimator
            .ofFloat(rlBottomPlayer,"alpha", 1f, 0f)
        val set = AnimatorSet()
        set.play(animTY).with(animA)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Ending the spin when the hide starts means a later showCivPlayer restarts the
                // same animator from 0° through start().
                objectAnimator?.let {
                    it.end()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Visibility turns GONE only after the slide-out, so the visibility checks in
                // show, hide and the notify callbacks still treat the bar as visible during the
                // 500 ms hide.
                rlBottomPlayer.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.duration = 500
        set.start()
    }

    /**
     * Shared by showCivPlayer, hideCivPlayer, the notify callbacks and the lifecycle methods; it
     * stays null until the first slide-in finishes.
     */
    private var objectAnimator: ValueAnimator? = null

    private var isPlayPaused = false

    /**
     * Each message slides the player in, if it is hidden, and sets the pause icon.
     */
    private val mHandler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showCivPlayer()
            ivPlayStatus.setImageResource(R.mipmap.exo_controls_pause)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the spin while the activity is in the background.
        objectAnimator?.let{
            if (it.isRunning)it.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        val playBackState = lastPlaybackState
        // The spin resumes only when the last known playback state is buffering or playing;
        // otherwise it stays paused as onPause left it.
        if (playBackState?.state == PlaybackStateCompat.STATE_BUFFERING || playBackState?.state == PlaybackStateCompat.STATE_PLAYING){
            objectAnimator?.let {
                if (it.isRunning)it.resume()
            }
        }
    }
}
