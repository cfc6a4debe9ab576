/*
 * Pages through the user's messages ten at a time. initData restarts at page 1 and builds the
 * adapter. Scrolling near the end, or the adapter's listener, calls loadMore for the next page.
 * requestData sends uid, page and size, and its model argument (12 for the first page, 6 for later
 * ones) decides how a reply is applied. page is incremented before a load-more request and rolled
 * back if that request fails.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseObserver
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.base.util.UtilRetrofit
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.bean.vo.MessageVO
import ylts.listen.host.com.http.Api
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.mine.adapter.MessageAdapter

/**
 * 消息列表，每页10条；打开时记下查看时间（SP messageTime），首页据此统计新消息数
 */
class MessageActivity : BaseActivity() {

    private lateinit var mRecyclerView: RecyclerView
    /**
     * Null until a first page arrives with messages; the scroll listener does nothing while it is
     * null.
     */
    private var mAdapter: MessageAdapter? = null
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycler)
        UtilSPutil.getInstance(this).setLong("messageTime", System.currentTimeMillis())
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        val manager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = manager
        mRecyclerView.addItemDecoration(CustomItemDecoration(1))
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val adapter = mAdapter ?: return
                // 滑到底部加载下一页
                if (manager.findLastVisibleItemPosition() + 2 >= adapter.itemCount &&
                    !adapter.isLoadMore && adapter.isEnableLoadMore) {
                    loadMore()
                }
            }
        })
    }

    override fun initData() {
        page = 1
        requestData(12)
    }

    private fun loadMore() {
        // The adapter is switched to its loading state and redrawn before page advances and the
        // request goes out.
        mAdapter?.loadMore()
        mAdapter?.notifyDataSetChanged()
        page++
        requestData(6)
    }

    private fun requestData(model: Int) {
        val map = HashMap<String, String>()
        map["uid"] = UserManager.getUserId(this)
        map["page"] = page.toString()
        map["size"] = PAGE_SIZE.toString()
        val observer = object : BaseObserver<BaseResult<List<MessageVO>>>(this, model) {
            override fun success(data: BaseResult<List<MessageVO>>?) {
                super.success(data)
                val list = data?.data
                if (model == 12) {
                    // An empty first page returns before the page-size check below, so no footer
                    // text or load-more state is set.
                    if (list.isNullOrEmpty()) {
                        showEmptyErrorLayout("还没有消息")
                        return
                    }
                    // A first-page reply always replaces the adapter, so a reload starts from a
                    // new list rather than appending.
                    mAdapter = MessageAdapter()
                    mAdapter!!.setData(list.toMutableList())
                    mAdapter!!.setListener { loadMore() }
                    mRecyclerView.adapter = mAdapter
                } else {
                    mAdapter?.addData(list)
                    mAdapter?.loadMoreComplete()
                }
                // 不满一页就是最后一页
                if (list == null || list.size < PAGE_SIZE) {
                    mAdapter?.setShowFooterDesc("没有更多消息~~")
                } else {
                    // Load-more is switched on only after a full page: e.g. 10 items on page 2
                    // allow page 3, while 7 items show the footer text instead.
                    mAdapter?.setEnableLoadMore(true)
                }
                mAdapter?.notifyDataSetChanged()
            }

            override fun error(data: BaseResult<List<MessageVO>>?) {
                super.error(data)
                if (model == 6 && mAdapter != null) {
                    // Undoes the increment from loadMore, so the retry asks for the same page
                    // again.
                    page--
                    mAdapter?.setClickLoadMore(true)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
        mDisposable.add(observer)
        UtilRetrofit.getInstance().create(Api::class.java)
            .messageList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun reload() {
        // initData resets page to 1, so a reload fetches the first page again and rebuilds the
        // adapter.
        super.reload()
        initData()
    }

    override fun setTitle(): String {
        return "消息"
    }

    override fun showActionBar(): Boolean {
        return true
    }

    companion object {
        /**
         * Serves both as the size sent to the server and as the threshold for a short, final page;
         * one constant keeps the two in step.
         */
        private const val PAGE_SIZE = 10
    }
}
