/*
 * Shows a book's chapters in pages of 50 through BookDetailsViewModel and starts or toggles
 * playback from that list. requestData stores a request type (0 replaces the list, 1 prepends an
 * earlier page, 2 appends a later page) and the page number. The one chapterResult observer reads
 * that stored type to decide how to apply the response, and on failure to roll back the page
 * counters. The first page comes from the last listen history. Download records and listen history
 * reach the adapter's maps through their own observers, and playback notifications and EventBus
 * messages update the play button or reload the current page.
 */
package ylts.listen.host.com.ui.book.fragment

import ylts.listen.host.com.base.PlayerBaseFragment
import android.Manifest
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.PlayerBaseActivity
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilPermission
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.BatchSelectDownloadActivity
import ylts.listen.host.com.ui.book.adapter.BookChapterAdapter
import ylts.listen.host.com.ui.book.dialog.ChapterSelectDialog
import ylts.listen.host.com.ui.book.model.BookDetailsViewModel

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so onMessageEvent is delivered
 * only between those two calls.
 */
@AndroidEntryPoint
class ChapterFragment : Hilt_ChapterFragment(), View.OnClickListener {

    private val bookDetailsViewModel: BookDetailsViewModel by viewModels()

    private lateinit var mRecyclerView: RecyclerView
    private var mAdapter: BookChapterAdapter? = null

    /**
     * nextPage is the highest page in the adapter. Load-more increments it before requesting, and
     * a failed load-more decrements it again.
     */
    private var nextPage = 1
    /**
     * previousPage is the lowest page in the adapter. Pull-down decrements it before requesting,
     * and a failed pull-down increments it again.
     */
    private var previousPage = 1
    /**
     * Page size sent with every chapter request. It also scales the pull-down scroll offset, and
     * it matches the 50 used to pick the starting page in initData.
     */
    private val size = 50

    /**
     * Stays "-1" until getIntentData reads it from saved state or arguments.
     */
    private var bookId = "-1"

    //0表示初始化请求  1表示下拉刷新 2表示上拉加载更多
    private var type: Int = 0

    override fun setActionBar(): Int = 0

    override fun showActionBar(): Boolean = false

    private lateinit var tvPlayControl: TextView
    private lateinit var tvChapterSelect: TextView
    private lateinit var tvChapterDownload: TextView

    private lateinit var mProgressBar: ProgressBar
    private lateinit var llRefresh: LinearLayout
    private lateinit var btnRefresh: MaterialButton
    /**
     * Page of the latest request, set in requestData. Purchases and EventBus messages reload this
     * page, and a failed initial load offers it for retry.
     */
    private var requestPage = 1

    private lateinit var refreshLayout: SwipeRefreshLayout

    //初始化view
    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view) as RecyclerView
        tvPlayControl = findViewById(R.id.tv_play_control) as TextView
        tvPlayControl.setOnClickListener(this)
        tvChapterDownload = findViewById(R.id.tv_chapter_download) as TextView
        tvChapterDownload.setOnClickListener(this)
        tvChapterSelect = findViewById(R.id.tv_chapter_select) as TextView
        tvChapterSelect.setOnClickListener(this)
        // This tag later holds the chapter total from the first non-empty initial load. The select
        // dialog reads it back as an Int.
        tvChapterSelect.tag = 0
        mProgressBar = findViewById(R.id.progressBar) as ProgressBar
        llRefresh = findViewById(R.id.ll_refresh) as LinearLayout
        btnRefresh = findViewById(R.id.btn_refresh) as MaterialButton
        // This tag holds the page the retry button asks for. It starts at 1 and is overwritten
        // with the failed page when an initial load fails with no adapter.
        btnRefresh.tag = 1
        btnRefresh.setOnClickListener(this)

        val manager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = manager
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Triggers load-more when the last visible position is within 6 of the adapter's
                // item count. For example, with 50 items and last visible position 44, 44 + 6 >=
                // 50 fires it.
                lastVisibleItem = manager.findLastVisibleItemPosition()
                if (mAdapter != null) {
                    if (lastVisibleItem + 6 >= mAdapter!!.itemCount) {
                        // isLoadMore blocks further scroll events from sending duplicate requests
                        // while one is pending. isEnableLoadMore is set only when the count shows
                        // more pages after the current one.
                        if (!mAdapter!!.isLoadMore) {
                            if (mAdapter!!.isEnableLoadMore) {
                                if (mAdapter != null) {
                                    mAdapter!!.loadMore()
                                    mAdapter!!.notifyDataSetChanged()
                                    nextPage++
                                    requestData(2, nextPage)
                                }
                            }
                        }
                    }
                }
            }
        })
        refreshLayout = findViewById(R.id.refresh_layout) as SwipeRefreshLayout
        refreshLayout.setColorSchemeResources(
            R.color.colorAccent,
            R.color.red,
            R.color.zi
        )
        // Pull-down stays off until isLoadHeader sees a lowest page above 1, so there is always an
        // earlier page to fetch.
        refreshLayout.isEnabled = false
        refreshLayout.setOnRefreshListener {
            // The decrement happens before the request, and the error branch below undoes it.
            previousPage--
            requestData(1, previousPage)
        }
    }

    private var lastVisibleItem = 0

    //初始化数据
    override fun initData() {
        // Each response is read against the type field as it stands when the response arrives. A
        // newer requestData call before an answer therefore changes how that answer is applied.
        bookDetailsViewModel.chapterResult.observe(viewLifecycleOwner, Observer {
            Log.d("aaa", "章节数据刷新======ChapterFragment")
            when (it.status) {
                Status.LOADING -> {
                    // Only type 0 uses the full progress bar. Pull-down uses the refresh spinner
                    // and load-more uses the adapter footer.
                    if (type == 0) {
                        mProgressBar.visibility = View.VISIBLE
                    }
                }
                Status.ERROR, Status.FAIL -> {
                    mActivity.showToast("网络异常")
                    if (type == 0) {
                        mProgressBar.visibility = View.GONE
                        //请求失败需要加载失败提示
                        if (mAdapter == null) {
                            llRefresh.visibility = View.VISIBLE
                            // Stores the failed page so the retry button asks for the same page.
                            btnRefresh.tag = requestPage
                        }
                    } else if (type == 1) {
                        previousPage++
                        refreshLayout.isRefreshing = false
                    } else if (type == 2) {
                        // Undoes the increment made before load-more. isClickLoadMore then changes
                        // the footer state for this failure.
                        nextPage--
                        if (mAdapter != null) {
                            mAdapter!!.isClickLoadMore = true
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
                Status.SUCCESS -> {
                    // A success without data is ignored.
                    val chaptersResult = it.data ?: return@Observer
                    if (type == 0) {
                        llRefresh.visibility = View.GONE
                        mProgressBar.visibility = View.GONE
                        // An empty initial result hides the progress bar and retry view but leaves
                        // the list and counters unchanged.
                        if (!chaptersResult.list.isNullOrEmpty()) {
                            tvChapterSelect.tag = chaptersResult.count
                            // A type 0 load replaces the whole list, so both page bounds collapse
                            // to the returned page.
                            nextPage = chaptersResult.pageNo
                            previousPage = chaptersResult.pageNo
                            // The adapter and its callbacks are built once. Later type 0 loads go
                            // to the else branch and only swap data.
                            if (mAdapter == null) {
                                mAdapter = BookChapterAdapter(mActivity as PlayerBaseActivity)
                                mAdapter!!.setListener {
                                    if (mAdapter != null) {
                                        mAdapter!!.loadMore()
                                        mAdapter!!.notifyDataSetChanged()
                                        nextPage++
                                        requestData(2, nextPage)
                                    }
                                }
                                //广告播放完成后购买章节
                                mAdapter!!.playAdCompleteCallBackListener = object :
                                    BookChapterAdapter.PlayAdCompleteCallBackListener {
                                    override fun callBack(vo: DBChapter) {
                                        // After an ad finishes playing, buys that chapter for the
                                        // current user. playAdBuyChapterResult then reloads the
                                        // page.
                                        bookDetailsViewModel.playAdBuyChapter(
                                            vo.chapterId,
                                            UserManager.getUserId(activity)
                                        )
                                    }
                                }
                                mAdapter!!.deleteDBChapterCallBackListener = object :
                                    BookChapterAdapter.DeleteDBChapterCallBackListener {
                                    override fun callBack(vo: DBChapter) {
                                        bookDetailsViewModel.deleteDBChapterByChapterId(vo.chapterId)
                                    }
                                }
                                // Items up to the end of this page are (pageNo - 1) * pageSize +
                                // list size. Page 3 of size 50 holding 20 items gives 120, so a
                                // count of 120 marks the last page: the end footer shows and
                                // load-more stays off.
                                if (((chaptersResult.pageNo - 1) * chaptersResult.pageSize) + chaptersResult.list.size >= chaptersResult.count) {
                                    //没有更多了
                                    //最后一页
                                    mAdapter!!.showFooterDesc = "没有更多章节~~"
                                } else {
                                    mAdapter!!.isEnableLoadMore = true
                                }
                                mAdapter!!.data = chaptersResult.list
                                mRecyclerView.adapter = mAdapter
                                //获取当前书籍的下载信息和播放历史
                                bookDetailsViewModel.getDBChapterListByBookIdLiveData(bookId)
                                bookDetailsViewModel.getListenHistoryListByBookIdLiveData(bookId)
                            } else {
                                // A page loaded before, such as page 1, left load-more on.
                                mAdapter!!.loadMoreComplete()
                                if (((chaptersResult.pageNo - 1) * chaptersResult.pageSize) + chaptersResult.list.size >= chaptersResult.count) {
                                    //没有更多了
                                    //最后一页
                                    mAdapter!!.showFooterDesc = "没有更多章节~~"
                                } else {
                                    mAdapter!!.isEnableLoadMore = true
                                }
                                mAdapter!!.data = chaptersResult.list
                                mAdapter!!.notifyDataSetChanged()
                            }
                            // Turns pull-down on only when the lowest loaded page is above 1.
                            isLoadHeader()
                        }
                    } else if (type == 1) {
                        if (!chaptersResult.list.isNullOrEmpty()) {
                            // Accepts the server's page number as the new lower bound, keeping the
                            // decrement made before the request.
                            previousPage = chaptersResult.pageNo
                            refreshLayout.isRefreshing = false
                            //头部刷新总数据
                            mAdapter!!.addHeaderData(chaptersResult.list)
                            mAdapter!!.notifyDataSetChanged()
                            // Without this scroll, the new rows would push the view to the top of
                            // the prepended page. Scrolling 49 rows of 60dp keeps the view near
                            // the rows seen before, assuming each row is 60dp tall and a full page
                            // of 50 arrived.
                            mRecyclerView.scrollBy(
                                0,
                                (UtilDisplay.dip2px(activity, 60f) * (size - 1))
                            )
                            isLoadHeader()
                        }
                    } else if (type == 2) {
                        if (!chaptersResult.list.isNullOrEmpty()) {
                            // Takes the server's page number so the next load-more continues from
                            // it.
                            nextPage = chaptersResult.pageNo
                            if (mAdapter != null) {
                                mAdapter!!.addData(chaptersResult.list)
                                mAdapter!!.loadMoreComplete()
                                // Uses the same end-of-list check as the initial load, now after
                                // appending.
                                if (((chaptersResult.pageNo - 1) * chaptersResult.pageSize) + chaptersResult.list.size >= chaptersResult.count) {
                                    //没有更多了
                                    //最后一页
                                    mAdapter!!.showFooterDesc = "没有更多章节~~"
                                } else {
                                    mAdapter!!.isEnableLoadMore = true
                                }
                                mAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // An empty append means the list ends here, so the footer shows the
                            // end message.
                            mAdapter?.loadMoreEnd("没有更多章节~~")
                        }
                    }
                }
                else -> {
                }
            }
        })
        // Rebuilds the download map on every emission, keyed by chapterId. A null or empty list
        // just clears it, and nothing happens before the adapter exists.
        bookDetailsViewModel.dbChapterResult.observe(viewLifecycleOwner, Observer {
            Log.d("aaa", "书籍下载数据=========$it")
            mAdapter?.downloadMap?.clear()
            if (!it.isNullOrEmpty()) {
                for (dbChapter in it) {
                    mAdapter?.downloadMap?.put(dbChapter.chapterId, dbChapter)
                }
            }
            mAdapter?.notifyDataSetChanged()
        })
        bookDetailsViewModel.playAdBuyChapterResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.LOADING -> {
                    // A blocking dialog covers the ad-purchase request until it succeeds or fails.
                    showProgressDialog()
                }
                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                    showToast("网络异常")
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    //刷新章节
                    requestData(0, requestPage)
                }
                else -> {
                }
            }
        })
        // Rebuilds the listen-history map from scratch on every emission, keyed by chapterId.
        bookDetailsViewModel.listenHistoryListResult.observe(viewLifecycleOwner, Observer {
            Log.d("aaa", "播放历史数据=====$it")
            mAdapter?.listenHistoryMap?.clear()
            for (dbListenHistory in it) {
                mAdapter?.listenHistoryMap?.put(dbListenHistory.chapterId, dbListenHistory)
            }
            mAdapter?.notifyDataSetChanged()
        })
        // Jumps to the page of the last played position with integer division: page = 1 +
        // (position - 1) / 50. Positions 1 to 50 give page 1, 51 gives page 2 and 120 gives page
        // 3. With no history it starts at page 1.
        lifecycleScope.launch {
            //查询最后一次播放记录,定位到它所在的页
            val history = bookDetailsViewModel.getLastListenHistoryByBookId(bookId)
            Log.d("aaa", "播放历史======$history")
            var index = 1
            if (history != null) {
                index += (history.position - 1) / 50
            }
            requestData(0, index)
        }
    }

    /**
     * @param type ==0初始化 ==1表示下拉刷新 ==2表示上拉加载
     */
    private fun requestData(type: Int, page: Int) {
        // Both fields are set before the call so the chapterResult observer knows how to apply the
        // response and which page to retry.
        this.type = type
        this.requestPage = page
        // Logged-in users send their user id with the request; guests use the overload without it.
        if (UserManager.isLogin(activity)) {
            val userId = UserManager.getUserId(activity)
            bookDetailsViewModel.chapter(bookId, page, size, userId)
        } else {
            bookDetailsViewModel.chapter(bookId, page, size)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_chapter

    /**
     * Saved state wins over fragment arguments. A missing value falls back to "-1".
     */
    override fun getIntentData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookId", "-1")
        } else {
            bookId = arguments?.getString("bookId", "-1") ?: "-1"
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps bookId across recreation so getIntentData can restore it.
        outState.putString("bookId", bookId)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册
        EventBus.getDefault().register(this)
    }

    private fun isLoadHeader() {
        // Pull-down is possible only while an earlier page exists above the lowest loaded one.
        refreshLayout.isEnabled = previousPage > 1
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_refresh -> {
                // Retries the page stored in the tag by the initial-load error branch.
                requestData(0, btnRefresh.tag as Int)
            }
            R.id.tv_chapter_download -> {
                // Opens batch download only when both storage permissions are held. Otherwise it
                // asks for them, and the user must tap again after granting.
                if (UtilPermission.hasPermissions(
                        mActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    val bundle = Bundle()
                    bundle.putString("bookId", bookId)
                    mActivity.intent(BatchSelectDownloadActivity::class.java, bundle)
                } else {
                    UtilPermission.requestPermissions(
                        mActivity,
                        999,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }
            R.id.tv_chapter_select -> {
                // Total chapter count stored from the first page. It stays 0 until a load
                // succeeds.
                val total = tvChapterSelect.tag as Int
                val dialog = ChapterSelectDialog()
                val bundle = Bundle()
                bundle.putInt("total", total)
                dialog.arguments = bundle
                dialog.listener = object : ChapterSelectDialog.ChapterSelectCallBackListener {
                    override fun callback(page: Int) {
                        // A chosen page replaces the list as a type 0 load.
                        this@ChapterFragment.requestData(0, page)
                    }
                }
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                // With no fragment manager, the dialog is silently not shown.
                val fragmentManager = fragmentManager ?: return
                dialog.show(fragmentManager, "ChapterSelectDialog")
            }
            R.id.tv_play_control -> {
                val data = mAdapter?.data
                // Needs loaded chapters, because chapterPlayControl may fall back to the first
                // row.
                if (data == null || data.isNullOrEmpty()) {
                    mActivity.showToast("请重新加载章节")
                    return
                }

                //控制播放状态
                if (lastPlaybackState != null) {
                    // Pause and resume apply only when the player's current chapter belongs to
                    // this book. Another book, an unknown state or any state other than playing,
                    // buffering or paused starts playback through chapterPlayControl.
                    if (currentPlayChapter?.bookId == this.bookId) {
                        //不为空并且播放或者缓冲状态
                        if (lastPlaybackState!!.state == PlaybackStateCompat.STATE_PLAYING || lastPlaybackState!!.state == PlaybackStateCompat.STATE_BUFFERING) {
                            //暂停
                            (mActivity as PlayerBaseActivity).pause()
                        } else {
                            if (lastPlaybackState!!.state == PlaybackStateCompat.STATE_PAUSED) {
                                (mActivity as PlayerBaseActivity).play()
                            } else {
                                chapterPlayControl()
                            }
                        }
                    } else {
                        chapterPlayControl()
                    }
                } else {
                    chapterPlayControl()
                }
            }
            else -> {
            }
        }
    }

    //开始播放
    private fun chapterPlayControl() {
        // Resumes the book's last listen history when one exists. Otherwise it plays the first row
        // of the loaded list, which after a page jump is the first chapter of that page.
        lifecycleScope.launch {
            //查询最后一次播放记录
            val dbListenHistory =
                bookDetailsViewModel.getLastListenHistoryByBookId(bookId)
            if (dbListenHistory != null) {
                (mActivity as PlayerBaseActivity).play(dbListenHistory)
            } else {
                //播放当前列表的第一章
                val data = mAdapter!!.data
                val firstChapter = data?.get(0)
                if (firstChapter != null) {
                    (mActivity as PlayerBaseActivity).play(firstChapter)
                }
            }
        }
    }

    // 播放状态相关的通知

    override fun notifyRewinding(chapterVO: DBChapter) {
        super.notifyRewinding(chapterVO)
        // A seek shows a blocking dialog, but only for this book. notifyPlay and notifyPause
        // remove it.
        if (bookId == chapterVO.bookId) {
            showProgressDialog()
        }
    }

    override fun notifyPlay(chapterVO: DBChapter, duration: Long) {
        super.notifyPlay(chapterVO, duration)
        if (this.bookId == chapterVO.bookId) {
            removeProgressDialog()
            // Switches the button to its pause label and icon, and redraws rows so they reflect
            // the new playback state.
            tvPlayControl.text = "暂停播放"
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.chapter_play_control_pause,
                0,
                0,
                0
            )
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun notifyPause(chapter: DBChapter, duration: Long, bundle: Bundle) {
        super.notifyPause(chapter, duration, bundle)
        // Only this book's pause resets the button to its play label and icon.
        if (this.bookId == chapter.bookId) {
            removeProgressDialog()
            tvPlayControl.text = "开始播放"
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.chapter_play_control_play,
                0,
                0,
                0
            )
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Unlike play and pause, stop is not filtered by bookId, so any stop resets the button and
     * hides the dialog.
     */
    override fun notifyStop() {
        super.notifyStop()
        removeProgressDialog()
        tvPlayControl.text = "开始播放"
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(
            R.mipmap.chapter_play_control_play,
            0,
            0,
            0
        )
        mAdapter?.notifyDataSetChanged()
    }

    override fun notifyPlayHistoryUpdate() {
        // New history is refetched for this book, and the listenHistoryListResult observer
        // rebuilds the adapter map.
        super.notifyPlayHistoryUpdate()
        //刷新听书记录数据
        bookDetailsViewModel.getListenHistoryListByBookIdLiveData(bookId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters here to match the register call in onCreate, then releases the adapter's
        // resources.
        EventBus.getDefault().unregister(this)
        mAdapter?.onDestroy()
    }

    /**
     * Runs on the main thread. Event codes 1, 7, 8 and 12 reload the last requested page as a type
     * 0 load, and 13 only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        Log.d("aaa", "eventbus======$messageEvent")
        if (messageEvent.event == 1) {
            requestData(0, requestPage)
        } else if (messageEvent.event == 7) {
            requestData(0, requestPage)
        } else if (messageEvent.event == 8) {
            requestData(0, requestPage)
        } else if (messageEvent.event == 13) {
            Log.d("aaa", "单集购买成功的消息")
        } else if (messageEvent.event == 12) {
            requestData(0, requestPage)
        }
    }
}
