/*
 * Shows a book's chapter list in a bottom-anchored dialog over the player, loading 50-chapter
 * pages from the server when online or the downloaded chapters from the local database when
 * offline. Online, it first requests the page that holds the last-listened chapter, then extends
 * the list backwards with swipe-to-refresh and forwards with the adapter's load-more. Every page
 * request goes through requestData, which records the request kind in type; the single
 * chapterResult observer reads type to decide whether to replace, prepend or append. nextPage and
 * previousPage track the highest and lowest loaded pages, and failures undo the step taken before
 * the request. Download state, listen history, EventBus messages and playback callbacks only
 * refresh maps or re-bind rows.
 */
package ylts.listen.host.com.ui.book.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.PlayerBaseActivity
import ylts.listen.host.com.base.util.UtilNetStatus
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.BookChapterAdapter
import ylts.listen.host.com.ui.book.adapter.BookChapterOfflineAdapter
import ylts.listen.host.com.ui.book.model.PlayerChapterViewModel

/**
 * 播放界面弹窗章节列表
 */

@AndroidEntryPoint
class PlayerChapterDialog : Hilt_PlayerChapterDialog(), View.OnClickListener {
    /**
     * All chapter, download, history and ad-unlock results arrive through this view model's
     * LiveData, observed in initData.
     */
    internal val playerChapterViewModel by viewModels<PlayerChapterViewModel>()
    private var mActivity: PlayerBaseActivity? = null
    private lateinit var mRecyclerView: RecyclerView
    internal var mAdapter: BookChapterAdapter? = null
    private var offlineAdapter: BookChapterOfflineAdapter? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var tvClose: TextView
    /**
     * Stays "-1" when neither saved state nor arguments supply a book id.
     */
    private var bookId = "-1"
    private lateinit var llRefresh: LinearLayout
    private lateinit var btnRefresh: Button
    /**
     * Highest page loaded so far; it is raised by one before a load-more request and lowered again
     * if that request fails.
     */
    internal var nextPage = 1
    /**
     * Lowest page loaded so far; the refresh listener lowers it before requesting and the error
     * branch restores it, and swipe-to-refresh stays enabled only while it is above 1.
     */
    private var previousPage = 1
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Kind of the latest request (0 full load, 1 earlier page, 2 later page); the observer reads
     * whatever value is current when a result arrives.
     */
    private var type = 0
    /**
     * Last requested page, reused by the retry button, EventBus messages and ad unlocks to reload
     * it as a full load.
     */
    private var requestPage = 1
    /**
     * Set to 1 when a connection exists and to 2 for the offline path.
     */
    private var networkModel = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a PlayerBaseActivity, or this cast throws.
        mActivity = activity as PlayerBaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_player_chapter_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over arguments, so a recreated dialog keeps the book it showed.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookId", "-1")
        } else {
            bookId = arguments?.getString("bookId", "-1") ?: "-1"
        }
        // initView must run first because the observers registered in initData use the views it
        // binds.
        initView(view)
        initData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (UtilNetStatus.isHasConnection(mActivity)) {
            //有网络，请求接口
            networkModel = 1
            lifecycleScope.launch {
                val history = playerChapterViewModel.getLastListenHistoryByBookId(bookId)
                val nextPage = if (history != null) {
                    // Treats position as 1-based with 50 chapters per page, matching the page size
                    // in requestData: position 50 gives 1 + 49/50 = 1, and position 51 gives 1 +
                    // 50/50 = 2.
                    1 + (history.position - 1) / 50
                } else {
                    1
                }
                requestData(0, nextPage)
            }
        } else {
            //无网络取本地库数据
            networkModel = 2
            lifecycleScope.launch {
                // If nothing is downloaded, no adapter is attached and the list stays empty.
                val list = playerChapterViewModel.getDownloadCompleteChapterListByBookId(bookId)
                if (!list.isNullOrEmpty()) {
                    offlineAdapter = BookChapterOfflineAdapter(mActivity!!)
                    offlineAdapter!!.deleteDBChapterCallBackListener = DeleteOfflineChapterListener(this@PlayerChapterDialog)
                    // Null entries are dropped before they reach the adapter.
                    offlineAdapter!!.data = list.filterNotNull().toMutableList()
                    mRecyclerView.adapter = offlineAdapter
                    // Offline there are no earlier server pages, so swipe-to-refresh is off.
                    refreshLayout.isEnabled = false
                    // Fills the offline adapter's listen history map through the
                    // listenHistoryListResult observer.
                    playerChapterViewModel.getListenHistoryListByBookIdLiveData(bookId)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("bookId", bookId)
    }

    private fun initData() {
        playerChapterViewModel.chapterResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    // Only full loads show the spinner; swipe and load-more have their own
                    // indicators.
                    if (type == 0) {
                        progressBar.visibility = View.VISIBLE
                    }
                }
                Status.SUCCESS -> {
                    val result = it.data ?: return@observe
                    when (type) {
                        0 -> {
                            llRefresh.visibility = View.GONE
                            progressBar.visibility = View.GONE
                            // An empty first page hides the spinner but leaves any current list
                            // untouched.
                            if (result.list.isNullOrEmpty()) {
                                return@observe
                            }
                            // Both bounds start at the returned page, so paging can continue in
                            // either direction from it.
                            nextPage = result.pageNo
                            previousPage = result.pageNo
                            if (mAdapter == null) {
                                mAdapter = BookChapterAdapter(mActivity!!)
                                // Load-more raises nextPage and requests it as type 2; the error
                                // branch lowers it again.
                                mAdapter!!.setListener {
                                    val adapter = mAdapter ?: return@setListener
                                    adapter.loadMore()
                                    adapter.notifyDataSetChanged()
                                    nextPage++
                                    requestData(2, nextPage)
                                }
                                mAdapter!!.playAdCompleteCallBackListener = PlayAdBuyChapterListener(this)
                                mAdapter!!.deleteDBChapterCallBackListener = DeleteChapterListener(this)
                                // End check, e.g. page 3 of size 50 holding 20 items with count
                                // 120 gives 100 + 20 = 120 >= 120, so the footer says no more;
                                // otherwise load-more is enabled.
                                if ((result.pageNo - 1) * result.pageSize + result.list.size >= result.count) {
                                    mAdapter!!.setShowFooterDesc("没有更多章节~~")
                                } else {
                                    mAdapter!!.setEnableLoadMore(true)
                                }
                                mAdapter!!.data = result.list
                                mRecyclerView.adapter = mAdapter
                                // Download and history maps are queried only when the adapter is
                                // first created; later full loads reuse those maps.
                                playerChapterViewModel.getDBChapterListByBookIdLiveData(bookId)
                                playerChapterViewModel.getListenHistoryListByBookIdLiveData(bookId)
                            } else {
                                // A later full load, such as a retry or reload after a purchase,
                                // replaces the adapter's data with this single page.
                                val adapter = mAdapter ?: return@observe
                                if ((result.pageNo - 1) * result.pageSize + result.list.size >= result.count) {
                                    adapter.setShowFooterDesc("没有更多章节~~")
                                } else {
                                    adapter.setEnableLoadMore(true)
                                }
                                adapter.data = result.list
                                adapter.notifyDataSetChanged()
                            }
                            isLoadHeader()
                        }
                        1 -> {
                            if (result.list.isNullOrEmpty()) {
                                return@observe
                            }
                            previousPage = result.pageNo
                            refreshLayout.isRefreshing = false
                            // Earlier pages are prepended, so the list grows upward from the first
                            // page shown.
                            mAdapter!!.addHeaderData(result.list)
                            mAdapter!!.notifyDataSetChanged()
                            // Reaching page 1 turns swipe-to-refresh off.
                            isLoadHeader()
                        }
                        2 -> {
                            if (result.list.isNullOrEmpty()) {
                                // An empty later page ends load-more with the footer text.
                                mAdapter?.loadMoreEnd("没有更多章节~~")
                                return@observe
                            }
                            nextPage = result.pageNo
                            val adapter = mAdapter ?: return@observe
                            adapter.addData(result.list)
                            adapter.loadMoreComplete()
                            // Same end check as a full load, applied to the appended page.
                            if ((result.pageNo - 1) * result.pageSize + result.list.size >= result.count) {
                                adapter.setShowFooterDesc("没有更多章节~~")
                            } else {
                                adapter.setEnableLoadMore(true)
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                Status.ERROR, Status.FAIL -> {
                    mActivity?.showToast("网络异常")
                    when (type) {
                        0 -> {
                            progressBar.visibility = View.GONE
                            if (mAdapter == null) {
                                llRefresh.visibility = View.VISIBLE
                            }
                        }
                        1 -> {
                            // Undoes the pre-decrement in the refresh listener, so the same page
                            // is retried on the next swipe.
                            previousPage++
                            refreshLayout.isRefreshing = false
                        }
                        2 -> {
                            // Undoes the increment made before the load-more request;
                            // click-to-load-more lets the user retry that page.
                            nextPage--
                            val adapter = mAdapter ?: return@observe
                            adapter.setClickLoadMore(true)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        playerChapterViewModel.dbChapterResult.observe(viewLifecycleOwner) {
            Log.d("aaa", "书籍下载数据=========" + it)
            // The download map is rebuilt from scratch on each emission, so chapters no longer in
            // the database lose their download state.
            mAdapter?.downloadMap?.clear()
            if (!it.isNullOrEmpty()) {
                for (chapterBean in it) {
                    mAdapter?.downloadMap?.put(chapterBean.chapterId, chapterBean)
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
        playerChapterViewModel.listenHistoryListResult.observe(viewLifecycleOwner) {
            mAdapter?.listenHistoryMap
            offlineAdapter?.listenHistoryMap
            // History entries are keyed by chapterId, and a later entry for the same chapter
            // replaces the earlier one.
            if (!it.isNullOrEmpty()) {
                for (history in it) {
                    mAdapter?.listenHistoryMap?.put(history.chapterId, history)
                    offlineAdapter?.listenHistoryMap?.put(history.chapterId, history)
                }
            }
            mAdapter?.notifyDataSetChanged()
            offlineAdapter?.notifyDataSetChanged()
        }
        playerChapterViewModel.playAdBuyChapterResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    mActivity?.showProgressDialog()
                }
                Status.SUCCESS -> {
                    mActivity?.removeProgressDialog()
                    // After an ad unlock succeeds, the last requested page is reloaded as a full
                    // load.
                    requestData(0, requestPage)
                }
                Status.ERROR, Status.FAIL -> {
                    mActivity?.removeProgressDialog()
                    mActivity?.showToast("网络异常")
                }
            }
        }
    }

    private fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.recycler_view)
        progressBar = view.findViewById(R.id.progressBar)
        tvClose = view.findViewById(R.id.tv_close)
        tvClose.setOnClickListener(this)
        llRefresh = view.findViewById(R.id.ll_refresh)
        btnRefresh = view.findViewById(R.id.btn_refresh)
        btnRefresh.setOnClickListener(this)
        //初始化recyclerView
        val linearLayoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.addOnScrollListener(ChapterScrollListener(linearLayoutManager, this))
        refreshLayout = view.findViewById(R.id.refresh_layout)
        refreshLayout.setColorSchemeResources(
            R.color.colorAccent, R.color.red, R.color.zi
        )
        // Swipe starts disabled; isLoadHeader turns it on once a loaded page has pages before it.
        refreshLayout.isEnabled = false
        refreshLayout.setOnRefreshListener {
            // Pre-decrement: with previousPage 3 this requests page 2 as type 1.
            requestData(1, --previousPage)
        }
    }

    /**
     * 加载数据
     * @param _type 0:加载最新数据,1:加载历史数据,2:加载下一页的数据
     * @param nextPage 页码
     */
    internal fun requestData(_type: Int, nextPage: Int) {
        // type and requestPage must be set before the request, because the observer and the retry
        // paths read them.
        type = _type
        requestPage = nextPage
        // The user id is sent only when the user is logged in.
        if (UserManager.isLogin(activity)) {
            playerChapterViewModel.chapter(
                bookId, nextPage, 50, UserManager.getUserId(activity)
            )
        } else {
            playerChapterViewModel.chapter(
                bookId, nextPage, 50
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_close -> {
                dismiss()
            }
            R.id.btn_refresh -> {
                // Retry repeats the last requested page as a full load.
                requestData(0, requestPage)
            }
        }
    }

    private fun isLoadHeader() {
        refreshLayout.isEnabled = previousPage > 1
    }

    override fun onStart() {
        super.onStart()
        // The window spans the full width at content height and sits at the bottom of the screen.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Registering in onStart and unregistering in onStop limits EventBus delivery to while the
        // dialog is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Events 1, 7, 8 and 12 reload the last requested page as a full load; other event codes
        // are ignored except 13, which is only logged.
        if (event.event == 1) {
            requestData(0, requestPage)
        } else if (event.event == 7) {
            requestData(0, requestPage)
        } else if (event.event == 8) {
            requestData(0, requestPage)
        } else if (event.event == 13) {//单集购买成功的消息
            Log.d("aaa", "单集购买成功的消息")
        } else if (event.event == 12) {
            requestData(0, requestPage)
        }
    }

    /**
     * After the base class handles each playback callback, every row of whichever adapters exist
     * is re-bound.
     */
    override fun notifyRewinding(vo: DBChapter) {
        super.notifyRewinding(vo)
        mAdapter?.notifyDataSetChanged()
        offlineAdapter?.notifyDataSetChanged()
    }

    override fun notifyPlay(chapterVO: DBChapter, duration: Long, bundle: Bundle) {
        super.notifyPlay(chapterVO, duration, bundle)
        mAdapter?.notifyDataSetChanged()
        offlineAdapter?.notifyDataSetChanged()
    }

    override fun notifyPause(chapter: DBChapter, duration: Long, bundle: Bundle) {
        super.notifyPause(chapter, duration, bundle)
        mAdapter?.notifyDataSetChanged()
        offlineAdapter?.notifyDataSetChanged()
    }

    override fun notifyStop() {
        super.notifyStop()
        mAdapter?.notifyDataSetChanged()
        offlineAdapter?.notifyDataSetChanged()
    }

    override fun notifyPlayHistoryUpdate() {
        super.notifyPlayHistoryUpdate()
        // The new history arrives through the listenHistoryListResult observer, which fills both
        // adapters' maps.
        playerChapterViewModel.getListenHistoryListByBookIdLiveData(bookId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the online adapter receives onDestroy.
        mAdapter?.onDestroy()
    }
}
