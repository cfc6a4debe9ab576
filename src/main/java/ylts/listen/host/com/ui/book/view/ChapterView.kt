/*
 * Shows one book's chapter list as a LinearLayout and loads it from the chapter API in pages of
 * 50. Every load goes through requestData. Pull-to-refresh prepends earlier pages, and scrolling
 * near the end or the adapter's listener appends later ones. nextPage and previousPage mark the
 * highest and lowest loaded pages. They are moved before a paging request and moved back in the
 * error callback. The play-control button and updatePlayControlStatus read the host activity's
 * lastPlaybackState to pause, resume or relabel playback of this book, and the download button
 * checks storage permissions before opening batch selection.
 */
package ylts.listen.host.com.ui.book.view

import android.Manifest
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseObserver
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.base.util.UtilPermission
import ylts.listen.host.com.base.util.UtilRetrofit
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.http.Api
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.BatchSelectDownloadActivity
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.book.adapter.BookChapterAdapter

/**
 * Created only through the two-argument constructor, since there is no (Context, AttributeSet)
 * constructor; the view cannot be declared in an XML layout.
 */
class ChapterView : LinearLayout, View.OnClickListener {

    val mActivity: BookDetailsActivity
    private val mView: View
    lateinit var mRecyclerView: RecyclerView
    private lateinit var tvPlayControl: TextView
    private lateinit var tvChapterDownload: TextView
    lateinit var tvChapterSelect: TextView
    var mAdapter: BookChapterAdapter? = null
    lateinit var mProgressBar: ProgressBar
    lateinit var llRefresh: LinearLayout
    lateinit var btnRefresh: MaterialButton
    /**
     * Written on each scroll callback and read only there.
     */
    private var lastVisibleItem: Int = 0
    /**
     * Highest page held by the adapter. It is incremented before a forward request and decremented
     * again if that request fails.
     */
    var nextPage = 1
    /**
     * Lowest page held by the adapter. Pull-to-refresh decrements it before requesting, and the
     * error path increments it back.
     */
    var previousPage = 1
    lateinit var refreshLayout: SwipeRefreshLayout
    private val bookId: String

    /**
     * The order matters: inflate attaches the layout to this view, initView binds the lateinit
     * views, and only then does initData start a request whose callbacks touch those views.
     */
    constructor(mActivity: BookDetailsActivity, bookId: String) : super(mActivity) {
        this.mActivity = mActivity
        this.bookId = bookId
        mView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_chapter, this)
        nextPage = 1
        previousPage = 1
        initView()
        initData()
    }

    /**
     * First load of page 1, with the progress bar shown.
     */
    fun initData() {
        requestData(0, 1)
    }

    /**
     * Reloads as a type 0 request at nextPage, so the adapter's rows are replaced by that single
     * page rather than extended.
     */
    fun chapterUpdate() {
        requestData(0, nextPage)
    }

    fun chapterPlayControl() {
    }

    /**
     * type 0 is an initial load or reload with the progress bar shown, type 1 prepends an earlier
     * page from pull-to-refresh, and type 2 appends the next page. Responses with a null or empty
     * list leave the view unchanged, except that an empty next page ends loading.
     */
    internal fun requestData(type: Int, page: Int) {
        // Only type 0 shows the progress bar; types 1 and 2 rely on the swipe spinner and the
        // adapter's load-more state instead.
        if (type == 0) {
            mProgressBar.visibility = View.VISIBLE
        }
        val map = hashMapOf<String, String>()
        map["bookId"] = bookId
        map["page"] = page.toString()
        map["size"] = "50"
        // The uid parameter is sent only for a logged-in user; anonymous requests omit it.
        if (UserManager.isLogin(mActivity)) {
            val userId = UserManager.getUserId(mActivity)
            map["uid"] = userId
        }
        val observer = object : BaseObserver<BaseResult<ChaptersResult>>(mActivity, 4) {
            override fun success(data: BaseResult<ChaptersResult>) {
                super.success(data)
                when (type) {
                    0 -> {
                        llRefresh.visibility = View.GONE
                        mProgressBar.visibility = View.GONE
                        if (data.data != null && data.data!!.list != null && !data.data!!.list.isEmpty()) {
                            // The total chapter count is stored in the tag of tvChapterSelect,
                            // which initView sets to 0 until a load succeeds.
                            tvChapterSelect.setTag(data.data!!.count)
                            // Both cursors collapse to the returned page, so a type 0 load always
                            // starts a one-page window. For example, a reload of page 4 sets both
                            // to 4, which lets pull-to-refresh fetch page 3.
                            nextPage = data.data!!.pageNo
                            previousPage = data.data!!.pageNo
                            if (mAdapter == null) {
                                mAdapter = BookChapterAdapter(mActivity)
                                mAdapter!!.data = data.data!!.list
                                // This listener uses the same steps as the scroll trigger in
                                // initView: mark loading, advance nextPage, then request the
                                // following page.
                                mAdapter!!.setListener {
                                    if (mAdapter != null) {
                                        mAdapter!!.loadMore()
                                        mAdapter!!.notifyDataSetChanged()
                                        nextPage++
                                        requestData(2, nextPage)
                                    }
                                }
                                // The last page is reached when the pages before it plus the rows
                                // returned cover the total. For example, pageNo 3, pageSize 50, 20
                                // rows and count 120 gives 100 + 20 >= 120, so the end footer is
                                // shown and load-more stays off.
                                if ((data.data!!.pageNo - 1) * data.data!!.pageSize + data.data!!.list.size >= data.data!!.count) {
                                    mAdapter!!.setShowFooterDesc("没有更多章节~~")
                                } else {
                                    mAdapter!!.setEnableLoadMore(true)
                                }
                                mRecyclerView.adapter = mAdapter
                            } else {
                                // With an adapter already present, its data is replaced, not
                                // appended, so earlier pages loaded by paging are dropped.
                                mAdapter!!.data = data.data!!.list
                                if ((data.data!!.pageNo - 1) * data.data!!.pageSize + data.data!!.list.size >= data.data!!.count) {
                                    mAdapter!!.setShowFooterDesc("没有更多章节~~")
                                } else {
                                    mAdapter!!.setEnableLoadMore(true)
                                }
                                mAdapter!!.notifyDataSetChanged()
                            }
                            // Re-evaluates whether pull-to-refresh may fetch an earlier page now
                            // that previousPage has changed.
                            isLoadHeader()
                        }
                    }
                    1 -> {
                        if (data.data != null && data.data!!.list != null && !data.data!!.list.isEmpty()) {
                            // The response's pageNo becomes the new lower bound, and its rows go
                            // in front of the existing ones.
                            previousPage = data.data!!.pageNo
                            refreshLayout.isRefreshing = false
                            mAdapter!!.addHeaderData(data.data!!.list)
                            mAdapter!!.notifyDataSetChanged()
                            isLoadHeader()
                        }
                    }
                    2 -> {
                        if (data.data != null && data.data!!.list != null && !data.data!!.list.isEmpty()) {
                            // The response's pageNo confirms the cursor that was incremented
                            // before the request.
                            nextPage = data.data!!.pageNo
                            if (mAdapter != null) {
                                mAdapter!!.addData(data.data!!.list)
                                mAdapter!!.loadMoreComplete()
                                if ((data.data!!.pageNo - 1) * data.data!!.pageSize + data.data!!.list.size >= data.data!!.count) {
                                    mAdapter!!.setShowFooterDesc("没有更多章节~~")
                                } else {
                                    mAdapter!!.setEnableLoadMore(true)
                                }
                                mAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // An empty or null next page is treated as the end of the list.
                            mAdapter?.loadMoreEnd("没有更多章节~~")
                        }
                    }
                }
            }

            override fun error(data: BaseResult<ChaptersResult>) {
                super.error(data)
                // Every failure type shows the same toast before its type-specific rollback.
                mActivity.showToast("网络异常")
                when (type) {
                    0 -> {
                        mProgressBar.visibility = View.GONE
                        // The retry panel appears only when nothing has been shown yet. The failed
                        // page is kept in the button's tag, so the retry requests that same page.
                        if (mAdapter == null) {
                            llRefresh.visibility = View.VISIBLE
                            btnRefresh.tag = page
                        }
                    }
                    1 -> {
                        // Undoes the decrement made by the refresh listener, so the next pull asks
                        // for the same page again.
                        previousPage++
                        refreshLayout.isRefreshing = false
                    }
                    2 -> {
                        // Undoes the increment made before the request. The adapter is then passed
                        // true for click load-more, and its listener repeats the increment and
                        // request.
                        nextPage--
                        if (mAdapter != null) {
                            mAdapter!!.setClickLoadMore(true)
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // The observer is registered with the activity's mDisposable before subscribing, which
        // ties the request to that container.
        mActivity.mDisposable.add(observer)
        // The request runs on the IO scheduler and its callbacks run on the main thread, which
        // they need because they update views.
        UtilRetrofit.getInstance().create(Api::class.java)
            .chapter(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    internal fun isLoadHeader() {
        // Pull-to-refresh is enabled only while an earlier page exists. For example, previousPage
        // 1 disables it and previousPage 3 enables it.
        refreshLayout.isEnabled = previousPage > 1
    }

    private fun initView() {
        mRecyclerView = mView.findViewById(R.id.recycler_view)
        tvPlayControl = mView.findViewById(R.id.tv_play_control)
        tvPlayControl.setOnClickListener(this)
        // Stays disabled until updatePlayControlStatus is first called.
        tvPlayControl.isEnabled = false
        tvChapterDownload = mView.findViewById(R.id.tv_chapter_download)
        tvChapterDownload.setOnClickListener(this)
        tvChapterSelect = mView.findViewById(R.id.tv_chapter_select)
        tvChapterSelect.setOnClickListener(this)
        // Starts at 0 until a successful type 0 load stores the chapter count.
        tvChapterSelect.tag = 0
        mProgressBar = mView.findViewById(R.id.progressBar)
        llRefresh = mView.findViewById(R.id.ll_refresh)
        btnRefresh = mView.findViewById(R.id.btn_refresh)
        // The default retry page is 1; the type 0 error path overwrites it with the page that
        // failed.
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
                lastVisibleItem = manager.findLastVisibleItemPosition()
                // Prefetches once the last visible position is within 6 of itemCount. For example,
                // with 50 items, reaching position 44 triggers it. The adapter's isLoadMore and
                // isEnableLoadMore flags decide whether another forward request may start on each
                // scroll callback.
                if (mAdapter != null && lastVisibleItem + 6 >= mAdapter!!.itemCount && !mAdapter!!.isLoadMore && mAdapter!!.isEnableLoadMore) {
                    if (mAdapter != null) {
                        mAdapter!!.loadMore()
                        mAdapter!!.notifyDataSetChanged()
                        nextPage++
                        requestData(2, nextPage)
                    }
                }
            }
        })
        refreshLayout = mView.findViewById(R.id.refresh_layout)
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red, R.color.zi)
        // Disabled at first; isLoadHeader enables it once a loaded page is above 1.
        refreshLayout.isEnabled = false
        refreshLayout.setOnRefreshListener {
            // The cursor moves before the request; the type 1 error branch moves it back.
            previousPage--
            requestData(1, previousPage)
        }
    }


    /**
     * Lets the host redraw the rows; before the first successful load there is no adapter and
     * nothing happens.
     */
    fun notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_refresh -> {
                // The tag is always an Int, set in initView or by the type 0 error path.
                requestData(0, btnRefresh.tag as Int)
            }
            R.id.tv_chapter_download -> {
                // Batch download opens only when both storage permissions are held; otherwise they
                // are requested with request code 999.
                if (UtilPermission.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    val bundle = Bundle()
                    bundle.putString("bookId", bookId)
                    mActivity.intent(BatchSelectDownloadActivity::class.java, bundle)
                } else {
                    UtilPermission.requestPermissions(mActivity, 999, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
            R.id.tv_play_control -> {
                // A null adapter means no chapter page has loaded yet, so there is nothing to
                // play.
                if (mAdapter == null) {
                    mActivity.showToast("请重新加载章节")
                    return
                }
                if (mActivity.lastPlaybackState != null) {
                    // Sets this class's loader on the extras Bundle before getString reads from
                    // it.
                    mActivity.lastPlaybackState!!.extras?.classLoader = this@ChapterView.javaClass.classLoader
                    // The current playback belongs to a different book, so pause or resume does
                    // not apply here.
                    if (!TextUtils.equals(mActivity.lastPlaybackState!!.extras?.getString("bookId"), bookId)) {
                        chapterPlayControl()
                        return
                    }
                    // Playing or buffering pauses, paused resumes, and any other state falls
                    // through to chapterPlayControl.
                    when (mActivity.lastPlaybackState!!.state) {
                        PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                            mActivity.pause()
                        }
                        PlaybackStateCompat.STATE_PAUSED -> {
                            mActivity.play()
                        }
                        else -> {
                            chapterPlayControl()
                        }
                    }
                } else {
                    chapterPlayControl()
                }
            }
        }
    }

    /**
     * 更新播放控制状态
     */
    fun updatePlayControlStatus() {
        // Enabled on the first call, once a playback state has been reported to the host.
        tvPlayControl.isEnabled = true
        if (mActivity.lastPlaybackState != null) {
            val extras = mActivity.lastPlaybackState!!.extras
            if (extras != null) {
                extras.classLoader = this@ChapterView.javaClass.classLoader
                // The pause label and icon appear only when the state belongs to this book and is
                // playing or buffering. Every other case shows the start label: no state, no
                // extras, another book, or any other state.
                if (TextUtils.equals(extras.getString("bookId"), bookId)) {
                    when (mActivity.lastPlaybackState!!.state) {
                        PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                            Log.d("aaa", "updatePlayControlStatus======1")
                            tvPlayControl.text = "暂停播放"
                            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chapter_play_control_pause, 0, 0, 0)
                        }
                        else -> {
                            Log.d("aaa", "updatePlayControlStatus======2")
                            tvPlayControl.text = "开始播放"
                            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chapter_play_control_play, 0, 0, 0)
                        }
                    }
                } else {
                    Log.d("aaa", "updatePlayControlStatus======3")
                    tvPlayControl.text = "开始播放"
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chapter_play_control_play, 0, 0, 0)
                }
            } else {
                Log.d("aaa", "updatePlayControlStatus======4")
                tvPlayControl.text = "开始播放"
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chapter_play_control_play, 0, 0, 0)
            }
        } else {
            Log.d("aaa", "updatePlayControlStatus======5")
            tvPlayControl.text = "开始播放"
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chapter_play_control_play, 0, 0, 0)
        }
    }

}
