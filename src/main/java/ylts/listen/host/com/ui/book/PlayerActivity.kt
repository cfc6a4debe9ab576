/*
 * Runs the full-screen player for one book: it shows the cover, the book and chapter titles, the
 * elapsed and total time and a seek bar, and turns taps into playback commands, dialogs or
 * navigation. getIntentData picks the book id, and then the notify callbacks inherited from the
 * base class refresh the views from playback state. When the playing chapter belongs to another
 * book, or nothing is loaded, loadingPlayData reads this book's last listen history and starts it
 * if the one-shot isPlay flag is set. While playing, a single-thread scheduler posts
 * updateProgress to the main thread once a second, and updateProgress estimates the position from
 * lastPlaybackState. Colors sampled from the cover tint every control, and a native ad is
 * requested once the mediation SDK's config is ready.
 */
package ylts.listen.host.com.ui.book

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.r0adkll.slidr.Slidr
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrPosition
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import net.steamcrafted.materialiconlib.MaterialIconView
import ylts.listen.host.com.R
import ylts.listen.host.com.base.util.UtilColor
import ylts.listen.host.com.base.util.UtilDate
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.base.util.UtilIntent
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.common.dialog.ShareDialog
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.player.MusicServiceConnectHelper
import ylts.listen.host.com.ui.book.dialog.GiftDialog
import ylts.listen.host.com.ui.book.dialog.PlayerChapterDialog
import ylts.listen.host.com.ui.book.dialog.SpeedDialog
import ylts.listen.host.com.ui.book.dialog.TimerDialog
import ylts.listen.host.com.ui.book.model.PlayerViewModel
import ylts.listen.host.com.view.PlayPauseView

@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {

    private lateinit var ivImg: ImageView
    private lateinit var rlContent: RelativeLayout
    private lateinit var ivRetreat: ImageView
    private lateinit var ivPrevious: MaterialIconView
    private lateinit var ivNext: MaterialIconView
    private lateinit var ivSpeed: ImageView
    private lateinit var mPlayPauseView: PlayPauseView
    private lateinit var tvStartTime: TextView
    private lateinit var tvEndTime: TextView
    private lateinit var seekbar: SeekBar
    private lateinit var progressBarLoading: ProgressBar
    private lateinit var ivClose: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvChapterTitle: TextView
    private lateinit var tvPlayList: TextView
    private lateinit var tvGift: TextView
    private lateinit var tvSpeed: TextView
    private lateinit var tvTimer: TextView
    private lateinit var tvBookGift: TextView
    private lateinit var ivShare: ImageView
    /**
     * Square cover card; initView replaces its layout params with a side length chosen from the
     * screen height.
     */
    lateinit var mCardView: CardView
    /**
     * Card that holds the native ad view; initView sets it to wrap its content.
     */
    lateinit var mAdCardView: CardView
    /**
     * First ad from the latest successful load; it is destroyed in onDestroy.
     */
    var mGMNativeAd: GMNativeAd? = null
    /**
     * True while the user drags the seek bar. updateProgress returns early during a drag so its
     * ticks do not pull the thumb away from the finger.
     */
    private var isTouch: Boolean = false
    /**
     * Id of the book this screen shows. "-1" is used when neither the saved state nor the intent
     * supplies one.
     */
    private var bookId: String = "-1"
    /**
     * One-shot request: when it is true, the next loadingPlayData that finds history clears it and
     * starts that chapter. Several places set it before reloading.
     */
    private var isPlay: Boolean = false
    private var isAfreshRequestData: Boolean = false

    /**
     * Only times the ticks. The view work runs through mHandler on the main thread, because views
     * must not be touched from this worker thread.
     */
    private val mExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Handle of the current repeating tick; stopSeekbarUpdate cancels it.
     */
    private var mScheduleFuture: ScheduledFuture<*>? = null
    private val mUpdateProgressTask = Runnable { updateProgress() }
    private val mHandler = Handler(Looper.getMainLooper())
    private var page = 1

    /**
     * URL of the cover whose colors were last requested; initColor compares against it so the same
     * cover is not sampled again.
     */
    private var bookImg: String = ""
    /**
     * Loader kept as a field so onDestroy can destroy it.
     */
    private var mTTGMUnifiedNativeAd: GMUnifiedNativeAd? = null

    companion object {
        /**
         * Delay before the first progress tick, in milliseconds.
         */
        private val PROGRESS_UPDATE_INITIAL_INTERVAL: Long = 100
        /**
         * Time between progress ticks, in milliseconds, so the seek bar moves about once a second.
         */
        private val PROGRESS_UPDATE_INTERNAL: Long = 1000
    }

    // 监听器: 配置加载完毕/更新完毕
    private val mSettingConfigCallback = GMSettingConfigCallback {
        // Runs only if initGMAd had to register this callback; onDestroy unregisters it.
        Log.d("aaa", "load ad 在config 回调中加载广告")
        //加载广告
        loadGMAd()
    }

    private val playerViewModel by viewModels<PlayerViewModel>()


    /**
     * Sets the layout and then attaches Slidr with a top position, so a vertical drag can dismiss
     * the screen. velocityThreshold 2400 sets how fast a fling must be to dismiss. The translucent
     * status flag lets the content draw behind the status bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        val config = SlidrConfig.Builder()
            .primaryColor(resources.getColor(R.color.colorAccent))
            .secondaryColor(resources.getColor(R.color.colorAccent))
            .position(SlidrPosition.TOP)
            .velocityThreshold(2400f)
            .build()
        Slidr.attach(this, config)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun showActionBar(): Boolean {
        return false
    }

    override fun setTitle(): String? {
        return null
    }

    /**
     * Binds every view and routes the taps to onClick through this activity. It also restores the
     * speed label, sizes the cover card and, as its last step, starts the ad load once the ad card
     * is bound.
     */
    override fun initView() {
        ivImg = findViewById(R.id.iv_img)
        rlContent = findViewById(R.id.rl_content)
        ivRetreat = findViewById(R.id.iv_retreat)
        ivRetreat.setOnClickListener(this)
        ivPrevious = findViewById(R.id.iv_previous)
        ivPrevious.setOnClickListener(this)
        ivNext = findViewById(R.id.iv_next)
        ivNext.setOnClickListener(this)
        ivSpeed = findViewById(R.id.iv_speed)
        ivSpeed.setOnClickListener(this)
        mPlayPauseView = findViewById(R.id.play_pause)
        mPlayPauseView.setOnClickListener(this)
        tvStartTime = findViewById(R.id.tv_start_time)
        tvEndTime = findViewById(R.id.tv_end_time)
        seekbar = findViewById(R.id.seek_song_touch)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires for progress set in code, so the elapsed label follows both the
            // updateProgress ticks and the user's drag. Progress is in milliseconds, matching
            // seekbar.max, so 75000 shows as 01:15.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 当进度条的值改变时
                tvStartTime.text = UtilDate.format(progress, "mm:ss")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 当开始滑动进度时
                isTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 当停止滑动进度时
                isTouch = false
                // The seek is sent only when the finger lifts, so a drag produces a single seek
                // command.
                seekTo(seekBar.progress.toLong())
            }
        })
        progressBarLoading = findViewById(R.id.progress_bar_loading)
        ivClose = findViewById(R.id.iv_close)
        ivClose.setOnClickListener(this)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.setOnClickListener(this)
        tvChapterTitle = findViewById(R.id.tv_chapter_title)
        tvPlayList = findViewById(R.id.tv_play_list)
        tvPlayList.setOnClickListener(this)
        tvGift = findViewById(R.id.tv_gift)
        tvGift.setOnClickListener(this)
        tvSpeed = findViewById(R.id.tv_speed)
        tvSpeed.setOnClickListener(this)
        tvTimer = findViewById(R.id.tv_timer)
        tvTimer.setOnClickListener(this)
        tvBookGift = findViewById(R.id.tv_book_gift)
        tvBookGift.setOnClickListener(this)
        mCardView = findViewById(R.id.card_view)
        mAdCardView = findViewById(R.id.card_ad_view)
        //获取存储的倍速，还原ui
        val sharedPreferences = UtilSPutil.getInstance(this)
        // Stored codes 1 to 5 map to 1x, 1.25x, 1.5x, 1.75x and 2x, and 1 is used when nothing is
        // stored. Any other value leaves the label as the layout defines it.
        AppData.speedType = sharedPreferences.getInt("speedType", 1)
        when (AppData.speedType) {
            1 -> tvSpeed.text = "X1倍速"
            2 -> tvSpeed.text = "X1.25倍速"
            3 -> tvSpeed.text = "X1.5倍速"
            4 -> tvSpeed.text = "X1.75倍速"
            5 -> tvSpeed.text = "X2倍速"
        }
        // Side of the cover card from the screen height in pixels: 1001–1500 gives 150 dp,
        // 1501–1900 gives 200 dp, and anything else gives 250 dp. A height of 1800 px, for
        // example, gives 200 dp.
        val screenWidth = if (UtilDisplay.getScreenHeight(this) in 1001..1500) {
            UtilDisplay.dip2px(this, 150f)
        } else {
            if (UtilDisplay.getScreenHeight(this) in 1501..1900) {
                UtilDisplay.dip2px(
                    this,
                    200f
                )
            } else {
                UtilDisplay.dip2px(
                    this,
                    250f
                )
            }
        }
        val screenWidth1 = UtilDisplay.getScreenWidth(this)
        // The same value for width and height keeps the cover card square.
        val lp = RelativeLayout.LayoutParams(
            screenWidth,
            screenWidth
        )
        mCardView.layoutParams = lp

        val lp1 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        mAdCardView.layoutParams = lp1

        ivShare = findViewById(R.id.iv_share)
        ivShare.setOnClickListener(this)
        initGMAd()
    }

    /**
     * Runs on lifecycleScope, so the query is cancelled if the activity is destroyed. A null
     * history changes nothing. Otherwise the cover, colors and titles are refreshed, and playback
     * starts only when isPlay was set. The flag is cleared before play so that a later callback
     * does not start the chapter a second time.
     */
    private fun loadingPlayData() {
        lifecycleScope.launch {
            val vo = playerViewModel.getLastListenHistoryByBookId(bookId)
            Log.d("aaa", "播放历史数据=======" + vo)
            vo?.apply {
                UtilGlide.loadImg(mActivity, vo.bookImage, ivImg)
                initColor(vo.bookImage)
                tvTitle.text = vo.bookTitle
                tvChapterTitle.text = vo.chapterTitle
                if (isPlay) {
                    isPlay = false
                    play(vo)
                }
            }
        }

    }

    /**
     * Saved instance state takes priority over the launch intent. Both fall back to "-1".
     */
    override fun getIntentData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(
                "bookId",
                "-1"
            )
        } else {
            bookId = (intent.extras?.getString("bookId", "-1") ?: "-1")
        }

        // With no session state, or a stopped, none or error state, isPlay becomes true, so the
        // next loadingPlayData starts the last listened chapter of this book. If something is
        // already playing or paused, it is left alone. The state is the one the service connection
        // already holds: this screen's lastPlaybackState is filled only later, by its observer.
        val state = MusicServiceConnectHelper.getInstance(applicationContext).playbackState.value?.state

        isPlay = when (state) {
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_PAUSED,
            -> false
            else -> true
        }
    }

    override fun initData() {

    }


    /**
     * 意外退出，重置页面
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Saving bookId lets a recreated activity reopen the same book.
        super.onSaveInstanceState(outState)
        outState.putString("bookId", bookId)
        outState.putBoolean("isPlay", false)
    }

    /**
     * Only a BitmapDrawable can be sampled; any other drawable returns early and leaves the
     * current colors in place. Palette runs asynchronously and delivers to the lambda on the main
     * thread, so the views are updated there.
     */
    private fun setColor(resource: Drawable) {
        if (resource !is BitmapDrawable) {
            // 回传的Bitmap可能是BitmapDrawable也可能是GlideBitmapDrawable
            return
        }
        Palette.Builder(resource.bitmap).generate { palette ->
            var mostPopulousSwatch: Palette.Swatch? = null
            if (palette != null) {
                // Keeps the swatch with the largest pixel population. With populations 120, 450
                // and 80, the 450 swatch wins, and its rgb becomes the play icon color.
                for (swatch in palette.swatches) {
                    if (mostPopulousSwatch == null || swatch.population > mostPopulousSwatch.population) {
                        mostPopulousSwatch = swatch
                    }
                }
            }
            var color = 0x454545
            if (mostPopulousSwatch != null) {
                color = mostPopulousSwatch.rgb
            } else {
                color = (palette!!.mutedSwatch?.rgb ?: palette.vibrantSwatch?.rgb)
                    ?: Color.parseColor("#E8E8E8")
            }
            // Contrast color for the icons and text. Every branch below tests only whether it
            // equals Color.BLACK to choose the dark or the white icon variant.
            val bw = UtilColor.getBlackWhiteColor(color)
            // The page background uses the palette's muted color, with 0xFFE8E8E8 when there is no
            // muted swatch.
            rlContent.setBackgroundColor(
                palette!!.getMutedColor(0xFFE8E8E8.toInt())
            )
            mPlayPauseView.setCircleColor(bw)
            mPlayPauseView.setCircleAlpah(255)
            mPlayPauseView.setDrawableColor(color)
            tvPlayList.setTextColor(bw)
            if (bw == Color.BLACK) {
                tvPlayList.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_list_black,
                    0,
                    0
                )
            } else {
                tvPlayList.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_list_white,
                    0,
                    0
                )
            }
            tvGift.setTextColor(bw)
            if (bw == Color.BLACK) {
                tvGift.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_gift_black,
                    0,
                    0
                )
            } else {
                tvGift.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_gift_white,
                    0,
                    0
                )
            }
            tvSpeed.setTextColor(bw)
            if (bw == Color.BLACK) {
                tvSpeed.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_speed_black,
                    0,
                    0
                )
            } else {
                tvSpeed.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_speed_white,
                    0,
                    0
                )
            }
            tvTimer.setTextColor(bw)
            if (bw == Color.BLACK) {
                tvTimer.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_timer_black,
                    0,
                    0
                )
            } else {
                tvTimer.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.play_timer_white,
                    0,
                    0
                )
            }
            if (bw == Color.BLACK) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.right_arrow_black,
                    0
                )
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.right_arrow,
                    0
                )
            }
            tvTitle.setTextColor(bw)
            tvChapterTitle.setTextColor(bw)
            ivRetreat.setColorFilter(bw)
            ivPrevious.setColor(bw)
            ivNext.setColor(bw)
            ivSpeed.setColorFilter(bw)
            ivClose.setColorFilter(bw)
            ivShare.setColorFilter(bw)
            // Expects the seek bar's progress drawable to be a LayerDrawable whose R.id.progress
            // layer is a ScaleDrawable wrapping a GradientDrawable. Any other resource throws
            // ClassCastException here.
            val progressDrawable = seekbar.progressDrawable as LayerDrawable
            val progress = progressDrawable.findDrawableByLayerId(R.id.progress) as ScaleDrawable
            val shape = progress.drawable as GradientDrawable
            // Three equal stops turn the gradient into a solid bar in the contrast color.
            val colors = intArrayOf(bw, bw, bw)
            shape.colors = colors
            progressBarLoading.indeterminateDrawable
                .setColorFilter(bw, PorterDuff.Mode.SRC_ATOP)
            seekbar.thumb.setColorFilter(bw, PorterDuff.Mode.SRC_ATOP)
            tvStartTime.setTextColor(bw)
            tvEndTime.setTextColor(bw)
        }
    }


    /**
     * Calls the base handler first and then dispatches on the view id.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_close -> {
                //直接销毁界面
                onBackPressed()
            }
            R.id.iv_next -> {
                //下一章
                skipToNext()
            }
            R.id.iv_previous -> {
                //上一章
                skipToPrevious()
            }
            // Target is the thumb position minus 15000 ms, computed without clamping, so at 10000
            // ms the value passed to seekTo is -5000.
            R.id.iv_retreat -> {
                //快退十五秒
                seekTo(seekbar.progress - 15000L)
            }
            R.id.iv_share -> {
                //分享
                val dialog = ShareDialog(mActivity)
                dialog.setBookId(bookId)
                dialog.show()
            }
            // The view with id iv_speed moves forward 15 seconds; the speed dialog opens from
            // tv_speed.
            R.id.iv_speed -> {
                //快进十五秒
                seekTo(seekbar.progress + 15000L)
            }
            // Playing or buffering pauses and paused resumes. Any other case, including a null
            // state, stopped or error, loads this book's last history and plays it, or shows a
            // toast if there is none.
            R.id.play_pause -> {
                //暂停或者播放
                if (lastPlaybackState != null && (
                            lastPlaybackState!!.state == PlaybackStateCompat.STATE_PLAYING || lastPlaybackState!!.state == PlaybackStateCompat.STATE_BUFFERING)
                ) {
                    pause()
                } else if (lastPlaybackState != null && (
                            lastPlaybackState!!.state == PlaybackStateCompat.STATE_PAUSED)
                ) {
                    play()
                } else {
                    //播放上次的章节
                    lifecycleScope.launch {
                        val vo1 = playerViewModel.getLastListenHistoryByBookId(bookId)
                        if (vo1 != null) {
                            play(vo1)
                        } else {
                            showToast("数据异常")
                        }
                    }
                }

            }
            R.id.tv_book_gift -> {
                //查看打赏跳转到打赏页
                val bundle = Bundle()
                // The gift page receives only the book id.
                bundle.putString("bookId", bookId)
                intent(
                    BookGiftActivity::class.java,
                    bundle
                )
            }
            R.id.tv_gift -> {
                //打赏
                GiftDialog.loadGift(mActivity, bookId, 1)
            }
            // The chapter list dialog gets the book id through its fragment arguments and is shown
            // with the CustomDialog style.
            R.id.tv_play_list -> {
                //播放列表
                val mChapterDialog = PlayerChapterDialog()
                val bundle = Bundle()
                bundle.putString("bookId", bookId)
                mChapterDialog.arguments = bundle
                mChapterDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                mChapterDialog.show(supportFragmentManager, "PlayerChapterDialog")

            }
            R.id.tv_speed -> {
                //倍速
                var dialog = SpeedDialog()
                // When a speed is chosen, the label is updated and the speed is sent as a float
                // under "speed" in the "MUSIC_SPEED" custom action.
                dialog.mListener = object : SpeedDialog.SpeedCallBackListener {
                    override fun speed(speed: Float, speedText: String) {
                        tvSpeed.text = speedText
                        var bundle = Bundle()
                        bundle.putFloat("speed", speed)
                        sendCustomAction(
                            "MUSIC_SPEED",
                            bundle
                        )
                    }
                }
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.TimerDialog)
                dialog.show(supportFragmentManager, "SpeedDialog")

            }
            R.id.tv_timer -> {
                //定时
                if (lastPlaybackState != null && !(
                            lastPlaybackState!!.state == PlaybackStateCompat.STATE_NONE
                                    || lastPlaybackState!!.state == PlaybackStateCompat.STATE_STOPPED
                                    || lastPlaybackState!!.state == PlaybackStateCompat.STATE_ERROR)
                ) {
                    val mTimerDialog = TimerDialog()
                    mTimerDialog.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.TimerDialog
                    )
                    mTimerDialog.show(
                        supportFragmentManager,
                        "TimerDialog"
                    )
                } else {
                    showToast("请先收听书籍")
                }
            }
            R.id.tv_title -> {
                val intent = Intent(
                    this,
                    BookDetailsActivity::class.java
                )
                // If a BookDetailsActivity is already in the task, the activities above it, this
                // one included, are closed instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val bundle = Bundle()
                bundle.putString("bookId", bookId)
                intent.putExtras(bundle)
                startActivity(intent)
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out)
            }
        }
    }

    /**
     * Same rule as getIntentData, but read from this screen's own lastPlaybackState, and rewinding
     * also counts as active. A null state sets isPlay to true.
     */
    override fun notifyInit() {
        super.notifyInit()
        val state = lastPlaybackState?.state

        isPlay = when (state) {
            PlaybackStateCompat.STATE_REWINDING,
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_PAUSED,
            -> false

            else -> true
        }
    }

    /**
     * Rewinding is shown here as a chapter being prepared. For this book, the spinner replaces the
     * play button, the times reset to --:-- and the ticks stop. For another book, isPlay is set
     * and this screen's own last chapter is loaded and started.
     */
    override fun notifyRewinding(vo: DBChapter, extras: Bundle) {
        super.notifyRewinding(vo, extras)

        if (bookId != vo.bookId) {
            //播放的不是同一本书籍
            isPlay = true
            loadingPlayData()
        } else {
            //播放的是同一本书籍处理状态
            UtilGlide.loadImg(mActivity, vo.bookImage, ivImg)
            initColor(vo.bookImage)
            progressBarLoading.visibility = View.VISIBLE
            mPlayPauseView.visibility = View.GONE
            seekbar.progress = 0
            tvStartTime.text = "--:--"
            tvEndTime.text = "--:--"
            stopSeekbarUpdate()
            tvTitle.text = vo.bookTitle
            tvChapterTitle.text = vo.chapterTitle
        }
    }


    /**
     * Swaps the play button for the spinner and freezes the seek bar until a play or pause
     * callback arrives.
     */
    override fun notifyLoading() {
        super.notifyLoading()
        progressBarLoading.visibility = (View.VISIBLE)
        mPlayPauseView.visibility = (View.GONE)
        stopSeekbarUpdate()
    }

    /**
     * When another book is playing, this book's history is reloaded and started. For this book,
     * the views are refreshed, the spinner is hidden and the button is set to playing. seekbar.max
     * is set to dur before the ticks are scheduled, so every tick lands inside the range.
     */
    override fun notifyPlay(vo: DBChapter, dur: Long, extras: Bundle) {
        super.notifyPlay(vo, dur, extras)

        if (bookId != vo.bookId) {
            //播放的不是同一本书籍
            isPlay = true
            loadingPlayData()
        } else {
            //播放的是同一本书籍处理状态
            UtilGlide.loadImg(mActivity, vo.bookImage, ivImg)
            initColor(vo.bookImage)
            tvTitle.text = vo.bookTitle
            tvChapterTitle.text = vo.chapterTitle
            tvEndTime.text = UtilDate.format(dur, "mm:ss")
            progressBarLoading.visibility = View.GONE
            mPlayPauseView.visibility = View.VISIBLE
            if (!mPlayPauseView.isPlay) {
                mPlayPauseView.play()
            }
            // A zero or missing position sets the elapsed label directly, because no tick or drag
            // may have set it yet.
            if ((lastPlaybackState?.position ?: 0L) == 0L) {
                tvStartTime.text = "00:00"
            }
            seekbar.max = (dur).toInt()
            scheduleSeekbarUpdate()
        }
    }

    override fun notifyProgress(total: Long, progress: Long) {
        super.notifyProgress(total, progress)
    }

    /**
     * Mirrors notifyPlay, but it draws the paused button and takes a single progress snapshot
     * instead of scheduling ticks. Because the state is not playing, updateProgress uses the
     * reported position without estimating.
     */
    override fun notifyPause(vo: DBChapter, dur: Long, extras: Bundle) {
        super.notifyPause(vo, dur, extras)

        if (bookId != vo.bookId) {
            //播放的不是同一本书籍
            isPlay = true
            loadingPlayData()
        } else {
            //播放的是同一本书籍处理状态
            UtilGlide.loadImg(mActivity, vo.bookImage, ivImg)
            initColor(vo.bookImage)
            tvTitle.text = vo.bookTitle
            tvChapterTitle.text = vo.chapterTitle
            tvEndTime.text = UtilDate.format(dur, "mm:ss")
            if ((lastPlaybackState?.position ?: 0L) == 0L) {
                tvStartTime.text = "00:00"
            }
            progressBarLoading.visibility = (View.GONE)
            mPlayPauseView.visibility = (View.VISIBLE)
            mPlayPauseView.pause()
            seekbar.max = (dur).toInt()
            updateProgress()
        }
    }

    /**
     * The play button comes back only if the spinner was showing. The progress, the times and the
     * timer label are reset, and the ticks are cancelled. The history reload refreshes the cover
     * and titles, and it starts playback only if isPlay is already set.
     */
    override fun notifyStop() {
        super.notifyStop()
        if (progressBarLoading.visibility == View.VISIBLE) {
            progressBarLoading.visibility = (View.GONE)
            mPlayPauseView.visibility = (View.VISIBLE)
        }
        mPlayPauseView.pause()
        seekbar.progress = 0
        tvStartTime.text = "--:--"
        tvEndTime.text = "--:--"
        stopSeekbarUpdate()
        tvTimer.text = "定时"
        loadingPlayData()
    }

    override fun notifyNone() {
        super.notifyNone()
        loadingPlayData()
    }

    /**
     * Status 202 shows the countdown: time is multiplied by 1000 before formatting, so 90 is
     * passed as 90000, and zero or less shows the idle label. Status 203 shows the number of
     * chapters left, with 1 meaning the current one. Other statuses change nothing.
     */
    override fun notifyTimer(
        time: Int,
        timerPosition: Int,
        timerStatus: Int
    ) {
        super.notifyTimer(time, timerPosition, timerStatus)
        when (timerStatus) {
            202 -> {
                //开始或者倒计时中
                if (time > 0) {
                    tvTimer.text = UtilDate.secondToTime(time * 1000) + "后关闭"
                } else {
                    tvTimer.text = "定时"
                }
            }
            203 -> {
                //定时结束
                if (timerPosition == 1) {
                    tvTimer.text = "播完当前集关闭"
                } else {
                    tvTimer.text = "播完" + timerPosition + "集关闭"
                }
            }
        }
    }

    override fun notifyTimerStop() {
        super.notifyTimerStop()
        Log.d("aaa", "停止定时")
        tvTimer.text = "定时"
    }

    /**
     * Restores the UI from the extras of the last state. When the extras belong to this book, the
     * titles, cover, colors, speed label and duration come straight from them. Missing extras or
     * another book fall back to the history load. A null state first resets the UI with
     * notifyStop, which already calls loadingPlayData, so the history is queried twice on that
     * path.
     */
    override fun notifyServiceConnected() {
        super.notifyServiceConnected()

        if (lastPlaybackState != null) {
            val extras = lastPlaybackState!!.extras
            if (extras != null) {
                // The class loader is set before reading so that the Bundle can unparcel values
                // whose classes belong to this app.
                extras!!.classLoader =
                    javaClass.classLoader
                //非第一次跳转 处理ui
                val currentPlayBookId = extras.getString("bookId", "-1")


                Log.d(
                    "aaa",
                    "currentPlayBookId========" + currentPlayBookId + "=======bookId=======" + bookId + "======isPlay=======" + isPlay
                )
                // An empty bookId takes over the id of the book that is playing, so the match
                // below then succeeds.
                if (TextUtils.isEmpty(bookId)) {
                    //为空赋值
                    bookId = currentPlayBookId
                }

                if (TextUtils.equals(
                        currentPlayBookId,
                        bookId
                    )
                ) {
                    val bookImage = extras.getString("bookImage")
                    val bookTitle = extras.getString("bookTitle")
                    val chapterTitle = extras.getString("chapterTitle")
                    // Matches on the float's string form, so 1.25f becomes "1.25". A speed outside
                    // these five values leaves both the label and AppData.speedType unchanged.
                    when (lastPlaybackState!!.playbackSpeed.toString()) {
                        "1.0" -> {
                            tvSpeed.text = "X1倍速"
                            AppData.speedType = 1
                        }
                        "1.25" -> {
                            tvSpeed.text = "X1.25倍速"
                            AppData.speedType = 2
                        }
                        "1.5" -> {
                            tvSpeed.text = "X1.5倍速"
                            AppData.speedType = 3
                        }
                        "1.75" -> {
                            tvSpeed.text = "X1.75倍速"
                            AppData.speedType = 4
                        }
                        "2.0" -> {
                            tvSpeed.text = "X2倍速"
                            AppData.speedType = 5
                        }
                    }

                    tvTitle.text = bookTitle
                    tvChapterTitle.text = chapterTitle
                    if (bookImage != null) {
                        initColor(bookImage)
                    }
                    UtilGlide.loadImg(mActivity, bookImage, ivImg)
                    // A totalTime greater than 0 means the screen was opened while a chapter was
                    // loaded. It sets the end label and the seek bar range before any play
                    // callback arrives.
                    val totalTime = extras.getLong("totalTime")
                    //播放中进入
                    if (totalTime > 0) {
                        tvEndTime.text = UtilDate.format(totalTime, "mm:ss")
                        seekbar.max = (totalTime).toInt()
                    }
                } else {
                    //非同一本书籍数据
                    loadingPlayData()
                }
            } else {
                //意外退出
                loadingPlayData()
            }
        } else {
            //意外退出
            notifyStop()
            loadingPlayData()
        }


    }


    /**
     * A repeated URL returns at once. No load starts once the activity is destroyed, because Glide
     * refuses to load into a destroyed activity. A failed load uses the launcher icon set through
     * error(), and that drawable is sampled as well.
     */
    private fun initColor(img: String) {
        if (bookImg == img) {
            return
        }
        bookImg = img
        if (mActivity != null && !mActivity.isDestroyed()) {
            Glide.with(mActivity).load(img).error(R.mipmap.ic_launcher).into(
                object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        setColor(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        setColor(errorDrawable!!)
                    }
                })
        }
    }


    /**
     * Both the back key and the close button use UtilIntent's bottom-to-top finish instead of the
     * default transition.
     */
    override fun onBackPressed() {
        UtilIntent.finishDIYBottomToTop(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Cancels the tick and shuts the executor, so the isShutdown check in scheduleSeekbarUpdate
     * blocks any new schedule. Removing the handler's callbacks drops ticks already posted, so
     * none touches views after destroy. The ad objects are then destroyed and the config callback
     * unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopSeekbarUpdate()
        mExecutorService.shutdown()
        mHandler.removeCallbacksAndMessages(null)
        //以下为广告逻辑
        if (mGMNativeAd != null) mGMNativeAd!!.destroy()
        if (mTTGMUnifiedNativeAd != null) mTTGMUnifiedNativeAd!!.destroy()
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
    }

    private fun stopSeekbarUpdate() {
        if (null != mScheduleFuture) {
            // cancel(false) lets a tick that is running finish but stops all later ones. The
            // future stays referenced, and the next schedule replaces it.
            mScheduleFuture!!.cancel(false)
        }
    }

    private fun scheduleSeekbarUpdate() {
        // Cancelling first keeps at most one repeating tick alive, even when play callbacks arrive
        // back to back.
        stopSeekbarUpdate()
        if (!mExecutorService.isShutdown) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                {
                    mHandler.post(mUpdateProgressTask)
                },
                PROGRESS_UPDATE_INITIAL_INTERVAL,
                PROGRESS_UPDATE_INTERNAL,
                TimeUnit.MILLISECONDS
            )
        }
    }


    /**
     * Returns without a change while there is no state or while the user drags. When playing, it
     * adds the time since the last position report, scaled by speed. Example: a position of 30000
     * ms reported 2000 ms ago at 1.5x gives 30000 + 3000 = 33000. In any other state the reported
     * position is used as it is.
     */
    private fun updateProgress() {
        if (lastPlaybackState == null || isTouch) {
            return
        }
        var currentPosition = lastPlaybackState!!.position
        if (lastPlaybackState!!.state == PlaybackStateCompat.STATE_PLAYING) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position. This ensure that we do not repeatedly call the getPlaybackState()
            // on MediaControllerCompat.
            val timeDelta =
                SystemClock.elapsedRealtime() - lastPlaybackState!!.lastPositionUpdateTime
            currentPosition += (timeDelta.toInt() * lastPlaybackState!!.playbackSpeed)
                .toLong()
        }

        seekbar.progress = currentPosition.toInt()
    }


    /**
     * Loads at once if the mediation config is present; otherwise it waits for
     * mSettingConfigCallback to call loadGMAd.
     */
    private fun initGMAd() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.d("aaa", "load ad 当前config配置存在，直接加载广告")
            loadGMAd()
        } else {
            Log.d("aaa", "load ad 当前config配置不存在，正在请求config配置....")
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private fun loadGMAd() {
        val context: Context = this
        // The slot id string is passed to the SDK as it is.
        mTTGMUnifiedNativeAd = GMUnifiedNativeAd(context, "948324350")
        //广点通广告logo的位置和大小
        val lp = FrameLayout.LayoutParams(
            UtilDisplay.dip2px(
                applicationContext,
                40f
            ), UtilDisplay.dip2px(applicationContext, 13f), Gravity.TOP or Gravity.RIGHT
        )
        val gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption()
            .setNativeAdLogoParams(lp)
        val width: Int = UtilDisplay.getScreenWidth(context)
        val margin: Int = UtilDisplay.dip2px(context, 40f)
        // The image width in dp is the screen width minus 40, so a screen 360 dp wide asks for a
        // 320 dp image. A height of 0 is passed with it.
        val widthDp: Int = UtilDisplay.px2dip(context, width) - 40
        val builder = GMAdSlotNative.Builder()
            .setGMAdSlotGDTOption(gdtOption.build())
            .setAdStyleType(1)
            .setImageAdSize(widthDp, 0)
            .setAdCount(3)
            .build()
        //请求广告, 对请求回调的广告作渲染处理
        mTTGMUnifiedNativeAd?.loadAd(builder, object : GMNativeAdLoadCallback {
            // An empty list is ignored. Otherwise the first ad gets this activity's ad listener
            // and, if it supports dislike, a dislike callback, and is then rendered. The rendered
            // result goes to that listener.
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                Log.d("aaa", "播放页聚合广告加载成功===" + ads)
                if (ads.isNotEmpty()) {
                    mGMNativeAd = ads[0]
                    mGMNativeAd?.setNativeAdListener(PlayerActivityAdListener(this@PlayerActivity))
                    if (mGMNativeAd?.hasDislike() == true) {
                        mGMNativeAd?.setDislikeCallback(
                            this@PlayerActivity,
                            PlayerActivityDislikeCallback(this@PlayerActivity)
                        )
                    }
                    mGMNativeAd?.render()
                }
            }

            // Failure is only logged: no retry is made and the ad card is left as it is.
            override fun onAdLoadedFail(adError: AdError) {
                Log.d("aaa", "广告加载失败=====" + adError)
            }
        })
    }
}
