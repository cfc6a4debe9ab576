/*
 * Shows the detail screen for one book and drives a small playback bar at the bottom. The book id
 * comes from the saved state or the launching intent, and the same id goes to the page adapter,
 * every view-model request and the share dialog. So getIntentData has to run before initView and
 * initData for any of them to see the real id. Each view-model result is observed the same way:
 * LOADING shows the progress dialog, and every other status removes it before the screen is
 * updated. Playback callbacks keep the bottom bar's tag, icon and cover up to date, and they slide
 * the bar in or out and pause or resume the rotating cover animator.
 */
package ylts.listen.host.com.ui.book

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import java.text.DecimalFormat

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.base.util.UtilIntent
import ylts.listen.host.com.base.util.UtilStatusBar
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.common.dialog.ShareDialog
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.BookDetailsPageAdapter
import ylts.listen.host.com.ui.book.model.BookDetailsViewModel
import ylts.listen.host.com.ui.login.LoginActivity
import ylts.listen.host.com.ui.mine.MoneyActivity

/**
 * @describe:书籍详情页面
 */
@AndroidEntryPoint
class BookDetailsActivity : Hilt_BookDetailsActivity() {
    //头部的图片
    private lateinit var ivHeaderImg: ImageView
    private lateinit var ivBookImg: ImageView
    private lateinit var ivBack:ImageView
    private lateinit var ivCollect:ImageView
    private lateinit var ivShare:ImageView
    /**
     * Its background alpha follows the collapse offset of the app bar, so the bar fades from clear
     * to solid white as the header scrolls away.
     */
    private lateinit var rlActionBar:RelativeLayout

    //书籍信息
    private lateinit var tvTitle:TextView
    private lateinit var tvBookTitle:TextView
    private lateinit var tvBookHost:TextView
    private lateinit var tvBookStatus:TextView
    private lateinit var tvPriceState:TextView

    //书籍详情列表
    private lateinit var mTabLayout: TabLayout
    private lateinit var mPager: ViewPager2
    private var adapter: BookDetailsPageAdapter? = null
    private lateinit var mAppBarLayout:AppBarLayout
    /**
     * A view that sits behind the translucent status bar. It is sized by UtilStatusBar and gets
     * the same alpha as rlActionBar, so the two fade together.
     */
    private lateinit var mView:View

    //界面顶部渐渐出现的view的高度
    private var height=0

    //整本书的价格
    private lateinit var tvBookPrice: TextView

    //单章书的价格
    private lateinit var tvChapterPrice:TextView

    //购买按钮
    private lateinit var tvBuyBook: TextView

    //价格的rl
    private lateinit var rlPriceLayout: RelativeLayout

    //底部播放区
    private lateinit var rlBottomPlayer: RelativeLayout
    //底部播放头像旋转
    private lateinit var civPlayer: CircleImageView
    private lateinit var ivPlayStatus: ImageView
    /**
     * Infinite rotation of the bottom cover. It stays null until the first show animation of the
     * bottom bar finishes, which is why every use checks for null first.
     */
    private var objectAnimator: ValueAnimator? = null

    /**
     * Records whether the show animation was last requested rather than whether the bar is
     * visible. showCivPlayer and hideCivPlayer use it to skip a call that would repeat the current
     * state.
     */
    private var isCircleShow = false


    /**
     * "-1" means no id was supplied. It is still sent to the adapter and the requests unchanged.
     */
    private var bookId = "-1"

    //书籍详情viewmodel
    private val bookDetailsViewModel: BookDetailsViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_book_details)

        // A translucent status bar lets the layout draw under it, and mView then paints that
        // strip.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a non-empty id is saved. On restore, getIntentData falls back to "-1" when the key
        // is missing.
        if (!TextUtils.isEmpty(bookId)) {
            outState.putString("bookId", bookId)
        }
    }

    override fun initView() {
        ivHeaderImg=findViewById(R.id.iv_header_img)
        ivBookImg=findViewById(R.id.iv_book_img)
        ivBack=findViewById(R.id.iv_back)
        ivCollect=findViewById(R.id.iv_collect)
        ivShare=findViewById(R.id.iv_share)
        rlActionBar=findViewById(R.id.rl_actionbar)
        mView=findViewById(R.id.view)
        // Clicks go to onClick through this activity, which dispatches on the view id.
        ivBack.setOnClickListener(this)
        ivCollect.setOnClickListener(this)

        //设置顶部状态栏的颜色
        UtilStatusBar.setSystemStatusView(mActivity, mView)

        // On a 3x-density screen this is 324 px, which is the value used in the worked examples
        // below.
        height = UtilDisplay.dip2px(mActivity, 108F)
        //根据滑动距离改变顶部栏的透明度和图标颜色
        mAppBarLayout=findViewById(R.id.appbar_layout)
        // verticalOffset is zero or negative while the app bar collapses, so its absolute value is
        // the distance scrolled.
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val abs = abs(verticalOffset)

            if (abs < height) {
                // Alpha grows linearly with the scroll. With height 324 and abs 162, f is 127.5,
                // so the alpha is 127 (half-opaque white).
                val f=255 * (abs / height.toFloat())
                val alpha = f.toInt()
                rlActionBar.setBackgroundColor(Color.argb(alpha,255, 255,255))
                mView.setBackgroundColor(Color.argb(alpha,255, 255,255))

                // Icon grey shrinks from 204 toward 0 as the scroll grows. With abs 162, cha is
                // 0.5 and c is 102.
                val cha = (height - abs) / height.toFloat()
                val c = (cha * (255 - 51)).toInt()
                // Within the first 10 px the icons stay pure white, so they remain readable on the
                // blurred header.
                if (abs < 10) {
                    //设置颜色
                    ivBack.setColorFilter(Color.argb(255, 255, 255, 255))
                    ivCollect.setColorFilter(Color.argb(255, 255, 255, 255))
                    ivShare.setColorFilter(Color.argb(255, 255, 255, 255))
                } else {
                    //设置颜色
                    ivBack.setColorFilter(Color.argb(255, c, c, c))
                    ivCollect.setColorFilter(Color.argb(255, c, c, c))
                    ivShare.setColorFilter(Color.argb(255, c, c, c))
                }

                tvTitle.visibility=View.GONE
            } else {
                // Past the threshold the bar is fully opaque white and the icons use the fixed
                // dark grey 51. The title text is only shown in this state.
                rlActionBar.setBackgroundColor(Color.argb(255,255, 255,255))
                mView.setBackgroundColor(Color.argb(255,255, 255,255))
                //设置颜色
                ivBack.setColorFilter(Color.argb(255, 51, 51, 51))
                ivCollect.setColorFilter(Color.argb(255, 51, 51, 51))
                ivShare.setColorFilter(Color.argb(255, 51, 51, 51))
                tvTitle.visibility=View.VISIBLE
            }

        }
        )

        tvTitle=findViewById(R.id.tv_title)

        tvBookTitle=findViewById(R.id.tv_book_title)
        tvBookHost=findViewById(R.id.tv_book_host)
        tvBookStatus=findViewById(R.id.tv_book_status)
        tvPriceState=findViewById(R.id.tv_price_state)

        mTabLayout=findViewById(R.id.tab_layout)
        mPager=findViewById(R.id.pager)

        adapter = BookDetailsPageAdapter(this)
        // Copies whatever bookId holds at this moment. The adapter gets the real id only if
        // getIntentData has already run.
        adapter!!.bookId = bookId

        mPager.setAdapter(adapter)
        // Tab text comes from position alone. Positions 0 and 1 are the intro and chapter pages,
        // and every later position is labelled as recommendations.
        TabLayoutMediator(mTabLayout, mPager) { tab, position ->
            when (position) {
                0 -> tab.setText("简介")
                1 -> tab.setText("章节")
                else -> tab.setText("推荐")
            }
        }.attach()

        //底部播放控件
        civPlayer=findViewById(R.id.civ_player)
        ivPlayStatus=findViewById(R.id.iv_play_status)
        rlBottomPlayer=findViewById(R.id.rl_bottom_player)
        rlBottomPlayer.setOnClickListener(this)

        ivShare.setOnClickListener(this)

        //设置价格布局
        rlPriceLayout=findViewById(R.id.rl_price_layout)
        tvChapterPrice=findViewById(R.id.tv_chapter_price)
        tvBookPrice=findViewById(R.id.tv_book_price)
        tvBuyBook=findViewById(R.id.tv_buy_book)
        tvBuyBook.setOnClickListener(this)

    }

    override fun initData() {

        //获取书籍详情
        bookDetailsViewModel.bookDetailsResult.observe(this) {
            Log.d("aaa", "书籍详情数据========" + it)
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // A SUCCESS with null data leaves the screen unchanged, apart from removing
                    // the dialog.
                    val bookDetailsResult = it.data
                    bookDetailsResult?.let {
                        val bookData = bookDetailsResult.bookData
                        tvTitle.text=bookData.bookTitle
                        tvBookTitle.text=bookData.bookTitle
                        tvBookHost.text="主播："+bookData.bookBroadcast
                        val bookImage = bookData.bookImage
                        //加载普通图片
                        UtilGlide.loadImg(mActivity, bookImage, ivBookImg)
                        //加载高斯模糊的图片
                        Glide.with(mActivity)
                                .load(bookData.bookImage)
                                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 15)))
                                .into(ivHeaderImg)
                        // An update status of 0 shows the episode count so far. Any other value
                        // shows the book as finished.
                        if(bookData.bookUpdateStatus==0)
                        tvBookStatus.text="状态：更新至"+bookData.count+"集"
                        else
                            tvBookStatus.text="状态：完结"
                        // Price types 1 and 4 hide the whole price block. Every other type shows
                        // both the per-chapter and whole-book prices.
                        if (bookData.bookPriceType == 1 || bookData.bookPriceType == 4) {
                            rlPriceLayout.visibility=View.GONE
                        } else {
                            rlPriceLayout.visibility=View.VISIBLE

                           val decimalFormat =DecimalFormat("#.##")
                            // The coin amount is divided by 10 to get yuan, and "#.##" drops
                            // trailing zeros. For example, 15 coins shows as 1.5 yuan, 3 shows as
                            // 0.3 and 20 shows as 2.
                            val d =bookData.chapterPrice.toDouble() /10
                            val chapterPrice = decimalFormat.format(d)
                                tvChapterPrice.text="单集："+bookData.chapterPrice+"月亮币("+chapterPrice+"元)"

                            val d1 =bookData.bookPrice.toDouble() /10
                            val book = decimalFormat.format(d1)
                              tvBookPrice.text="全集："+bookData.bookPrice+"月亮币("+book+"元)"
                        }

                        // The tag stores the collect state for onClick: 1 means collected and 2
                        // means not collected. Before the details arrive the tag is unset, so a
                        // tap counts as collect.
                        if (bookData.collect) {
                            ivCollect.setImageResource(R.mipmap.book_collect)
                            ivCollect.tag=1
                        } else {
                            ivCollect.setImageResource(R.mipmap.book_uncollect)
                            ivCollect.tag=2
                        }
                        tvPriceState.text="分类："+bookData.categoryName
                    }
                }
                // ERROR and FAIL are handled the same way here: the error layout is shown, and
                // reload() asks for the details again.
                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                    showErrorLayout()
                }
            }
        }

        //收藏结果数据
        bookDetailsViewModel.collectResult.observe(this){
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // The collect and uncollect observers below each set both the icon and the
                    // tag, so the next tap toggles the other way.
                    showToast("收藏成功")
                    ivCollect.setImageResource(R.mipmap.book_collect)
                    ivCollect.tag=1
                }
                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                }
            }
        }

        //取消收藏结果数据
        bookDetailsViewModel.unCollectResult.observe(this){
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    showToast("取消收藏")
                    ivCollect.setImageResource(R.mipmap.book_uncollect)
                    ivCollect.tag=2
                }
                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                }
            }
        }

        //查询书籍实际价格的返回结果
        bookDetailsViewModel.bookRealPriceResult.observe(this){
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    val checkMoney = it.data
                    // The price comes from the server, and the purchase only starts when the user
                    // confirms it. A null price shows no dialog.
                    if (checkMoney != null) {
                        //弹出对话框
                        AlertDialog.Builder(mActivity)
                            .setTitle("提醒")
                            .setMessage("购买此书需要花费" + checkMoney + "月亮币")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定",
                                DialogInterface.OnClickListener { dialogInterface, i ->
                                    //购买当前书籍
                                    Log.d("aaa", "购买书籍")
                                    // The purchase is sent with the id held by this screen, not
                                    // one taken from the result.
                                    bookDetailsViewModel.buyBook(bookId, UserManager.getUserId(this))
                                }).show()

                    }
                }
                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                }
            }
        }

        //购买书籍返回结果
        bookDetailsViewModel.buyBookResult.observe(this){
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    showToast("购买成功")
                    // Other screens subscribed on the default EventBus receive this event after a
                    // successful purchase.
                    EventBus.getDefault().post(MessageEvent(8))
                }
                Status.ERROR -> {
                    removeProgressDialog()
                    //购买失败
                    showToast("网络异常")
                }
                Status.FAIL -> {
                    removeProgressDialog()
                    //购买失败
                    showToast(it.message)
                    // Only code 111 leads to the recharge screen, and only for a logged-in user.
                    // Every FAIL shows the server message first.
                    if (it.code == 111) {
                        //判断是否登录，如果登录了则跳转到充值界面
                        if (UserManager.isLogin(mActivity)) {
                            intent(MoneyActivity::class.java)
                        }
                    }
                }
            }
        }

        // Logged-in users send their user id with the request. Guests use the single-argument
        // form.
        if (UserManager.isLogin(mActivity)) {
            //获取当前书籍的信息
            val userId = UserManager.getUserId(mActivity)
            bookDetailsViewModel.getBookDetails(bookId, userId)
        } else {
            bookDetailsViewModel.getBookDetails(bookId)
        }
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        var bookId = "-1"
        // Saved state wins over the intent, so a recreated activity keeps the id it saved. With
        // neither source present, the id stays "-1".
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookId", "-1")
        } else {
            val extras = intent.extras
            if (extras != null) {
                bookId = extras.getString("bookId") ?: "-1"
            }
        }

        this.bookId = bookId
    }

    override fun setTitle(): String? {
        return null
    }
    override fun showActionBar(): Boolean {
        return false
    }

    /**
     * Single click entry for the back, collect, share, bottom-bar and buy views registered in
     * initView.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_back -> {
                mActivity.onBackPressed()
            }
            R.id.iv_collect -> {
                if (!UserManager.isLogin(mActivity)) {
                    //没有登录
                    intent(LoginActivity::class.java)
                    return
                }

                // A safe cast, so an unset tag becomes null and falls into the collect branch.
                val tag = ivCollect.tag as? Int
                when (tag) {
                    1 -> {
                        //取消收藏
                        bookDetailsViewModel.unCollect(bookId, UserManager.getUserId(this))
                    }
                    else -> {
                        //收藏书籍
                        bookDetailsViewModel.collect(bookId, UserManager.getUserId(this))
                    }
                }

            }
            R.id.iv_share -> {
                //点击分享
                ShareDialog(mActivity).apply {
                    setBookId(bookId)
                }.show()
            }
            R.id.rl_bottom_player -> {
                if (rlBottomPlayer.visibility == View.VISIBLE) {
                    //跳转到播放界面
                    val bundle = Bundle()
                    // The tag is set by notifyPlay or notifyPause before the bar can become
                    // visible, and the bar opens the player for the book that is playing, not
                    // necessarily this one.
                    val bookId = rlBottomPlayer.tag as String
                    bundle.putString("bookId", bookId)
                    UtilIntent.intentDIYBottomToTop(
                        mActivity,
                        PlayerActivity::class.java,
                        bundle
                    )

                }
            }
            R.id.tv_buy_book -> {
                //点击购买这本书
                if (!UserManager.isLogin(mActivity)) {
                    //没有登录
                    intent(LoginActivity::class.java)
                    return
                }
                // After the early return above the user is logged in, so the price query is sent
                // with the user id. Its result drives the confirmation dialog in initData.
                if (UserManager.isLogin(this)) {
                    //查询当前书籍购买的价格
                    bookDetailsViewModel.getBookRealPrice(bookId, UserManager.getUserId(this))
                } else {
                    //查询当前书籍购买的价格
                    bookDetailsViewModel.getBookRealPrice(bookId)
                }
            }

        }
    }


    /**
     * 通知成功，进行播放
     */
    override fun notifyPlay(vo: DBChapter, duration: Long, bundle: Bundle) {
        // The playing chapter can belong to a different book than this screen, and its cover is
        // the one shown in the bar.
        super.notifyPlay(vo, duration, bundle)

        removeProgressDialog()

        // Tagging the bar with the playing chapter's bookId lets a tap on it open PlayerActivity for that book.
        rlBottomPlayer.tag=vo.bookId
        ivPlayStatus.setImageResource(R.mipmap.exo_controls_pause)
        val bookImage = vo.bookImage
        UtilGlide.loadImg(this, bookImage, civPlayer)
        // A hidden bar slides in, and the rotation starts when that animation ends. If the bar is
        // already visible, only the rotation needs restarting.
        if (rlBottomPlayer.visibility == View.GONE) {
            showCivPlayer()
        } else {
            if (objectAnimator != null) {
                val isRunning = objectAnimator!!.isRunning
                    Log.d("aaa", "isRunning=====" + isRunning + "======isStarted========" + objectAnimator!!.isStarted)
                // pause() does not clear isRunning, so a paused rotation takes the resume branch.
                // An animator that was never started or was ended starts again from 0°.
                if (objectAnimator!!.isRunning) {
                    objectAnimator!!.resume()
                } else {
                    objectAnimator!!.start()
                }

            }
        }
    }

    /**
     * 通知成功，进行暂停
     */
    override fun notifyPause(vo: DBChapter, duration: Long, bundle: Bundle) {
        super.notifyPause(vo, duration, bundle)

        removeProgressDialog()
        rlBottomPlayer.tag=vo.bookId
        // The play icon shows that tapping would resume. The rotation freezes at its current angle
        // rather than resetting.
        ivPlayStatus.setImageResource(R.mipmap.exo_controls_play)
        val bookImage = vo.bookImage
        UtilGlide.loadImg(this, bookImage, civPlayer)
        if (rlBottomPlayer.visibility == View.GONE) {
            showCivPlayer()
        } else {
            if (objectAnimator != null) {
                val isRunning = objectAnimator!!.isRunning
                Log.d("aaa", "isRunning=====" + isRunning + "======isStarted========" + objectAnimator!!.isStarted)
                // pause() only matters for a running animator, so a rotation that has not started
                // yet stays stopped.
                if (objectAnimator!!.isRunning) {
                    objectAnimator!!.pause()
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen freezes the rotation and shows the play icon whatever the real
        // playback state is. onResume sets them back if playback is still going.
        if (rlBottomPlayer.visibility == View.VISIBLE) {
            ivPlayStatus.setImageResource(R.mipmap.exo_controls_play)
            if (objectAnimator != null) {
                objectAnimator!!.pause()
            }
        }

    }

    override fun notifyLoading() {
        super.notifyLoading()
        showProgressDialog()
    }

    override fun notifyStop() {
        super.notifyStop()

        // A hidden bar needs nothing, because hideCivPlayer would return early anyway on
        // isCircleShow.
        if (rlBottomPlayer.visibility == View.VISIBLE) {
            hideCivPlayer()
        }
    }

    /**
     * 显示播放中圆形 View
     */
    private fun showCivPlayer() {
        // Repeated play or pause callbacks during or after the slide-in do not restart it.
        if (isCircleShow) {
            return
        }
        isCircleShow = true
        val translationY = UtilDisplay.dip2px(this, 70f).toFloat()

        // Over 500 ms the bar moves up from 70dp below its place and fades from 0 to full alpha.
        val translation = ObjectAnimator.ofFloat(rlBottomPlayer, "translationY", translationY,  0f)

        val alpha = ObjectAnimator.ofFloat(rlBottomPlayer, "alpha", 0f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.play(translation).with(alpha)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                rlBottomPlayer.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // The rotation animator is built once: a full turn every 5000 ms, linear and
                // repeating forever, which is 72° per second.
                if (null == objectAnimator) {
                    objectAnimator =
                        ObjectAnimator.ofFloat(civPlayer, "rotation", 0f, 360f)
                    objectAnimator!!.duration = 5000
                    objectAnimator!!.setInterpolator(LinearInterpolator())
                    //循环次数
                    objectAnimator!!.repeatCount=ValueAnimator.INFINITE
                    objectAnimator!!.repeatMode=ValueAnimator.RESTART
                }

                // Playback can change during the 500 ms slide-in, so the state is checked again
                // here. lastPlaybackState is dereferenced with !!, so it must be non-null by then.
                if (lastPlaybackState!!.state == PlaybackStateCompat.STATE_BUFFERING || lastPlaybackState!!.state == PlaybackStateCompat.STATE_PLAYING) {
                    objectAnimator!!.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.duration = 500
        animatorSet.start()
    }

    /**
     * 隐藏播放中圆形 View
     */
    private fun hideCivPlayer() {
        // Like showCivPlayer, this guard keeps overlapping stop callbacks from starting a second
        // slide-out.
        if (!isCircleShow) {
            return
        }
        isCircleShow = false
        val translation = UtilDisplay.dip2px(this,70f).toFloat()
        val translationY = translation
        val animator = ObjectAnimator.ofFloat(rlBottomPlayer, "translationY",  0f, translationY)

        val alpha = ObjectAnimator.ofFloat(rlBottomPlayer, "alpha", 1f,0f)
        val set = AnimatorSet()
        set.play(animator).with(alpha)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // end() jumps the rotation to 360°, which looks the same as 0°, so a later start
                // begins from an upright cover.
                if (null != objectAnimator) {
                    objectAnimator!!.end()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // GONE is set only after the fade, so the notify methods see the bar as visible
                // until the slide-out has finished.
                rlBottomPlayer.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.duration = 500
        set.start()
    }


    override fun onResume() {
        super.onResume()
        val lastPlaybackState = lastPlaybackState
        if (lastPlaybackState != null) {
            // Buffering counts as playing, as in showCivPlayer, so the icon and the spinning match
            // the state from before onPause.
            val b = lastPlaybackState.state == PlaybackStateCompat.STATE_BUFFERING || lastPlaybackState.state == PlaybackStateCompat.STATE_PLAYING
            if (b) {
                ivPlayStatus.setImageResource(R.mipmap.exo_controls_pause)
                // Only a rotation that was paused, which still reports isRunning, is resumed here.
                // One that was never started stays still until the next notifyPlay.
                if (objectAnimator != null&&objectAnimator!!.isRunning) {
                    objectAnimator!!.resume()
                }
            }
        }
    }

    override fun reload() {
        super.reload()
        // Repeats the details request from the end of initData. The observer registered there
        // renders the new result.
        if (UserManager.isLogin(mActivity)) {
            //获取当前书籍的信息
            val userId = UserManager.getUserId(mActivity)
            bookDetailsViewModel.getBookDetails(bookId, userId)
        } else {
            bookDetailsViewModel.getBookDetails(bookId)
        }
    }

}
