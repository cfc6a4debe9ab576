/*
 * Runs a search screen. A query typed in the action bar, picked from a hot-search tag or picked
 * from history is saved as a history entry and sent to SearchViewModel. Three LiveData streams
 * (history, hot tags, search results) are observed in initView and repaint the view. The content
 * area switches between a history panel (llHistory) and a results panel (llBookHost). A non-empty
 * result shows the results panel, while clearing the text or an empty result switches back to
 * history. Host results choose between two adapters by count, and the history and book adapters
 * are created once and then refilled, so initView must run before search touches any lateinit
 * view.
 */
package ylts.listen.host.com.ui.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.view.ClearEditText
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.bean.SearchResult
import ylts.listen.host.com.bean.vo.HotSearchListVO
import ylts.listen.host.com.db.vo.DBSearchHistory
import ylts.listen.host.com.ui.home.adapter.BookListAdapter
import ylts.listen.host.com.ui.home.adapter.SearchAdapter
import ylts.listen.host.com.ui.home.adapter.SearchHostAdapter
import ylts.listen.host.com.ui.home.adapter.SearchHostMoreAdapter
import ylts.listen.host.com.ui.home.model.SearchViewModel

/**
 * Every observer registered in initView uses this activity as lifecycle owner, so updates stop
 * once the activity is destroyed.
 */
@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {


    private lateinit var ivBack: ImageView
    private lateinit var etSearch: ClearEditText
    private lateinit var tvSearch: TextView
    private lateinit var hostRecyclerView: RecyclerView
    private lateinit var tvBookState: TextView
    private lateinit var lineBook: View
    private lateinit var lineHost: View
    private lateinit var bookRecyclerView: RecyclerView
    /**
     * Created on first access and reused for every result with two or fewer hosts.
     */
    private val mSearchHostAdapter: SearchHostAdapter by lazy { SearchHostAdapter(this) }
    /**
     * Created only when a result has more than two hosts, then kept for later searches.
     */
    private var mSearchHostMoreAdapter: SearchHostMoreAdapter? = null
    /**
     * Stays null until the first non-empty book result; whether it is null decides between
     * attaching a new adapter and notifying the existing one.
     */
    private var mBookListAdapter: BookListAdapter? = null
    /**
     * Null until the first non-empty history list, following the same create-then-refill rule as
     * mBookListAdapter.
     */
    private var mSearchAdapter: SearchAdapter? = null
    private lateinit var llHistory: LinearLayout
    private lateinit var recyclerSearchHistory: RecyclerView
    private lateinit var tvHostState: TextView
    private lateinit var tvHistoryState: TextView
    private lateinit var llBookHost: LinearLayout
    private lateinit var tvClearHistory: TextView
    private lateinit var mFlowLayout: TagFlowLayout
    /**
     * Holds the list from the last successful hot-search load, so the tag click listener can turn
     * a position back into a name.
     */
    private var hotList: List<HotSearchListVO>? = null
    /**
     * Scoped to this activity through viewModels(), so it survives configuration changes.
     */
    internal val searchViewModel: SearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
    }

    /**
     * Every call registers another set of observers, so this is meant to run once per activity
     * instance.
     */
    override fun initView() {
        setCustomActionBar(R.layout.actionbar_search)
        mFlowLayout = findViewById(R.id.flow_layout)
        recyclerSearchHistory = findViewById(R.id.recycler_search_history)
        val itemDecoration = CustomItemDecoration(1)
        val layoutManager = LinearLayoutManager(this)
        recyclerSearchHistory.setNestedScrollingEnabled(false)
        recyclerSearchHistory.setLayoutManager(layoutManager)
        recyclerSearchHistory.addItemDecoration(itemDecoration)

        tvSearch = actionBarLayout.findViewById(R.id.tv_search)
        tvSearch.setOnClickListener(this)
        ivBack = actionBarLayout.findViewById(R.id.iv_back)
        ivBack.setOnClickListener(this)
        etSearch = actionBarLayout.findViewById(R.id.et_search)
        // Any editor action triggers this, whatever its actionId. Characters up to ' ' (spaces and
        // control characters) are trimmed, so "  abc\t" becomes "abc". A blank query consumes the
        // event by returning true. A real query returns false so the default action handling still
        // runs.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            var searchKey = v.text.toString()
            val trim: String = searchKey.trim { it <= ' ' }
            if (TextUtils.isEmpty(trim)) {
                showToast("请输入搜索内容")
                return@setOnEditorActionListener true
            }
            search(trim)
            return@setOnEditorActionListener false
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
            // Only reacts when the text becomes blank, switching back to history. Typing non-blank
            // text keeps the current results on screen until a new search replaces them.
            override fun afterTextChanged(s: Editable) {
                val trim = s.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(trim)) {
                    llBookHost.visibility = View.GONE
                    llHistory.visibility = View.VISIBLE
                }
            }
        })

        tvHostState = contentLayout.findViewById(R.id.tv_host_state)
        lineHost = contentLayout.findViewById(R.id.line_host)
        hostRecyclerView = contentLayout.findViewById(R.id.recycler_host_view)
        tvBookState = contentLayout.findViewById(R.id.tv_book_state)
        lineBook = contentLayout.findViewById(R.id.line_book)
        bookRecyclerView = contentLayout.findViewById(R.id.recycler_book_view)
        val linearLayoutManager = LinearLayoutManager(this)
        // The book list gets its layout manager once here, while the host list's manager is
        // replaced on each result.
        bookRecyclerView.setLayoutManager(linearLayoutManager)

        llHistory = contentLayout.findViewById(R.id.ll_history) //搜索历史
        llBookHost = contentLayout.findViewById(R.id.ll_host_book)
        tvHistoryState = contentLayout.findViewById(R.id.tv_history_state)
        tvClearHistory = contentLayout.findViewById(R.id.tv_clear_history)
        tvClearHistory.setOnClickListener(this)
        // A non-empty list shows the header, list and clear button. A null or empty list hides
        // those three views but does not change which panel is visible.
        searchViewModel.searchHistoryResult.observe(this@SearchActivity, Observer { historyList: List<DBSearchHistory>? ->
            if (historyList != null && historyList.isNotEmpty()) {
                tvHistoryState.visibility = View.VISIBLE
                recyclerSearchHistory.visibility = View.VISIBLE
                tvClearHistory.visibility = View.VISIBLE
                if (mSearchAdapter == null) {
                    mSearchAdapter = SearchAdapter(this@SearchActivity)
                    mSearchAdapter!!.data = historyList
                    // Deleting one entry goes through the view model; the list on screen changes
                    // only when searchHistoryResult emits again.
                    mSearchAdapter!!.mListener = object : SearchAdapter.ClearOnClickListener {
                        override fun clickCallBack(vo: DBSearchHistory) {
                            searchViewModel.delete(vo)
                        }
                    }
                    recyclerSearchHistory.setAdapter(mSearchAdapter)
                } else {
                    mSearchAdapter!!.data = historyList
                    mSearchAdapter!!.notifyDataSetChanged()
                }
            } else {
                hideSearchHistory()
            }
        })
        // ERROR and FAIL only dismiss the progress dialog, so tags from an earlier load stay on
        // screen.
        searchViewModel.hotSearchListResult.observe(this, Observer { resource ->
            when (resource.status) {
                Status.ERROR, Status.FAIL -> removeProgressDialog()
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // If data is null, both the shown tags and hotList are left as they were.
                    val list = resource.data as List<HotSearchListVO>?
                    if (list == null)
                        return@Observer
                    hotList = list
                    mFlowLayout.adapter = object : TagAdapter<HotSearchListVO>(list) {
                        override fun getView(parent: FlowLayout, position: Int, s: HotSearchListVO): View {
                            val tv = TextView(mActivity)
                            tv.text = s.name
                            // Padding is given in pixels, so tag size varies with screen density.
                            tv.setPadding(25, 12, 25, 12)
                            tv.includeFontPadding = false
                            tv.textSize = 13f
                            tv.setTextColor(Color.WHITE)
                            // Math.random() is in [0, 1), so the index falls in 0 until
                            // colors.size; with 40 entries, 0.999 gives 39.96, which truncates to
                            // 39. A new color is drawn each time getView runs, so a tag's color
                            // can change when the layout rebuilds.
                            val indext = (Math.random() * colors.size).toInt() //产生随机颜色值
                            val color: Int = colors.get(indext)

                            val drawable = GradientDrawable()
                            // Radius in pixels, applied to a fresh drawable for each tag.
                            drawable.cornerRadius = 18f //设置圆角
                            drawable.setColor(color)
                            tv.background = drawable

                            return tv
                        }

                    }
                    // Positions line up because hotList was set to the same list passed to the
                    // adapter above. Returning true marks the click as handled.
                    mFlowLayout.setOnTagClickListener { view, position, parent ->
                        search(hotList!![position].name)
                        true
                    }
                }
                else -> {

                }
            }
        })
        searchViewModel.searchResult.observe(this, Observer { resource: Resource<SearchResult> ->
            when (resource.status) {
                Status.ERROR,Status.FAIL -> {
                    removeProgressDialog()
                }
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    val data = resource.data
                    // Null data leaves both panels as they were; the dialog is already dismissed.
                    if (data == null) {
                        return@Observer
                    }
                    // Only two nulls count as no content. Non-null empty lists pass through, so
                    // the results panel can appear with both sections hidden, for example when
                    // bookData is empty and hostData is null.
                    if (data.bookData == null && data.hostData == null) {
                        showToast("没有相关内容")
                        llBookHost.visibility = View.GONE
                        llHistory.visibility = View.VISIBLE
                        return@Observer
                    }
                    llBookHost.visibility = View.VISIBLE
                    llHistory.visibility = View.GONE
                    // 主播搜索数据
                    if (data.hostData.isNullOrEmpty()) {     // 隐藏主播布局
                        hideHostView()
                    } else {     // 显示数据
                        showHostView()
                        // Three or more hosts use a horizontal list with the "more" adapter, while
                        // one or two use a vertical list. The layout manager is rebuilt each time
                        // because orientation can differ between searches.
                        if (data.hostData.size > 2) {
                            if (mSearchHostMoreAdapter == null)
                                mSearchHostMoreAdapter = SearchHostMoreAdapter(mActivity)

                            val ms = LinearLayoutManager(mActivity)
                            ms.orientation = LinearLayoutManager.HORIZONTAL
                            hostRecyclerView.setLayoutManager(ms)

                            mSearchHostMoreAdapter!!.setData(data.hostData)
                            // Setting the adapter again, even the same instance, rebinds its
                            // items, so no notify call is needed here.
                            hostRecyclerView.setAdapter(mSearchHostMoreAdapter)
                        } else {
                            val manager = LinearLayoutManager(mActivity)
                            hostRecyclerView.setLayoutManager(manager)

                            mSearchHostAdapter.setData(data.hostData)
                            hostRecyclerView.setAdapter(mSearchHostAdapter)
                        }
                    }

                    if (data.bookData.isNullOrEmpty()) { //书籍搜索数据
                        hideBookView()
                    } else {
                        showBookView()
                        // The first non-empty result attaches the adapter; later results refill it
                        // and redraw the whole list.
                        if (mBookListAdapter == null) {
                            mBookListAdapter = BookListAdapter(mActivity)
                            mBookListAdapter!!.setData(data.bookData)
                            bookRecyclerView.setAdapter(mBookListAdapter)
                        } else {
                            mBookListAdapter!!.setData(data.bookData)
                            mBookListAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
                else -> {

                }
            }
        })
    }

    /**
     * Callers trim the key first, except tag clicks, which pass the stored name unchanged. setText
     * fires afterTextChanged, but a non-blank key leaves the panels alone. Each call saves a
     * history row with id 0 and the current time before starting the request.
     */
    fun search(searchKey: String) {
        etSearch.setText(searchKey) //文本框显示搜索内容
        etSearch.setSelection(searchKey.length) //定位光标
        val vo = DBSearchHistory(0, searchKey, System.currentTimeMillis())
        searchViewModel.save(vo)
        searchViewModel.search(searchKey)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {

    }
    override fun initData() {

    }
    /**
     * Clearing history deletes through the view model; the history views hide only when
     * searchHistoryResult then emits an empty list. The search button applies the same trimming
     * and blank check as the keyboard action.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            R.id.tv_clear_history -> searchViewModel.deleteAll()
            R.id.tv_search -> {
                var searchKey: String = etSearch.text.toString()
                val trim: String = searchKey.trim { it <= ' ' }
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入搜索内容")
                    return
                }
                search(trim)
            }
        }
    }

    /**
     * Header, divider and list are toggled together, so a section never shows a header without its
     * list.
     */
    private fun hideHostView() {
        tvHostState.visibility = View.GONE
        lineHost.visibility = View.GONE
        hostRecyclerView.visibility = View.GONE
    }

    private fun showHostView() {
        tvHostState.visibility = View.VISIBLE
        lineHost.visibility = View.VISIBLE
        hostRecyclerView.visibility = View.VISIBLE
    }

    private fun hideBookView() {
        tvBookState.visibility = View.GONE
        lineBook.visibility = View.GONE
        bookRecyclerView.visibility = View.GONE
    }

    private fun showBookView() {
        tvBookState.visibility = View.VISIBLE
        lineBook.visibility = View.VISIBLE
        bookRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Leaves llHistory itself visible and hides only the history header, list and clear button.
     */
    private fun hideSearchHistory() {
        tvHistoryState.visibility = View.GONE
        recyclerSearchHistory.visibility = View.GONE
        tvClearHistory.visibility = View.GONE
    }

    /**
     * The title is empty; the action bar content comes from actionbar_search, set in initView.
     */
    override fun setTitle(): String {
        return ""
    }

    override fun showActionBar(): Boolean {
        return true
    }

    /**
     * Packed color ints read only by the hot-tag getView, which picks an index at random for each
     * tag.
     */
    private val colors = intArrayOf(
        -16737895, -16737844, -16737793, -16724839, -16724788,
        -13408615, -13408564, -13408513, -13395610, -10066330,
        -10066279, -10066228, -10066177, -6723994, -6723943,
        -6711040, -6710989, -6697984, -6697933, -10092442,
        -10053325, -6750106, -3368704, -3381760, -3394816,
        -3394714, -3381658, -3381607, -3407770, -3407821,
        -13312, -13261, -26368, -26317, -39424,
        -39373, -39322, -39271, -52378, -52429
    )
}
