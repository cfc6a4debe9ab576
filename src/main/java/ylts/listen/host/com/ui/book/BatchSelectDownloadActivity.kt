/*
 * Shows one page of a book's chapters so several can be picked and downloaded at once. The chapter
 * list arrives through BatchSelectDownloadViewModel.chapterResult and fills a
 * BatchSelectDownloadAdapter, which is built on the first non-empty result and reused after that.
 * A database LiveData keyed by bookId marks chapters that are already stored, through the
 * adapter's mDBChapterMap. The adapter callback and the select-all checkbox both keep the download
 * button enabled only while selectData has entries. Download copies the selection into
 * DBTempChapter rows, inserts them and starts DownLoadService; ad completion, the chapter-range
 * dialog, reload() and several EventBus codes all re-request the list with the current bookId and
 * page.
 */
package ylts.listen.host.com.ui.book

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.QBadgeView
import ylts.listen.host.com.listener.CallBackListener

import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBTempChapter
import ylts.listen.host.com.download.DownLoadService
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.BatchSelectDownloadAdapter
import ylts.listen.host.com.ui.book.dialog.ChapterSelectDialog
import ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel

@AndroidEntryPoint
class BatchSelectDownloadActivity : Hilt_BatchSelectDownloadActivity()
{

    private lateinit var ivBackBtn: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var tvRight: TextView

    private lateinit var tvChapterTotal: TextView
    private lateinit var tvChapterSelect: TextView
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mCheckBox: CheckBox

    private lateinit var btnDownload: TextView


    /**
     * Stays null until a chapter result with a non-empty list arrives, and until then the checkbox
     * and download clicks do nothing.
     */
    private var mAdapter: BatchSelectDownloadAdapter? = null

    private var isRefresh = false
    /**
     * Falls back to "0" when neither saved state nor intent extras carry an id, and is read by
     * every list request and by the database query.
     */
    private var bookId: String = "0"
    /**
     * Page number sent with every chapter request; only the chapter-range dialog changes it, so
     * later reloads stay on the chosen page.
     */
    private var page = 1
    /**
     * Total chapter count from the last successful result; it is 0 until then and is handed to
     * ChapterSelectDialog as "total".
     */
    private var count = 0

    /**
     * Created on first access, which happens the first time the download-count observer fires.
     */
    private val mBadgeView: QBadgeView by lazy {
        QBadgeView(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_select_download)
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this)

    }

    /**
     * Saves bookId so getIntentData can restore it from this bundle, which it prefers over the
     * intent extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(bookId)) {
            outState.putString("bookId", bookId)
        }
    }

    /**
     * Binds the views and click handlers, then attaches the observers for download count, chapter
     * list and ad-purchase results; the adapter itself is only created later, inside the chapter
     * observer.
     */
    override fun initView()
    {

        setCustomActionBar(R.layout.batch_donwload_actionbar)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "批量下载"
        ivBackBtn = findViewById(R.id.iv_back_btn)
        ivBackBtn.setOnClickListener(this)

        tvRight = findViewById(R.id.tv_right)
        tvRight.text = "下载中"
        tvRight.setOnClickListener(this)

        tvChapterTotal = findViewById(R.id.tv_chapter_total)
        tvChapterSelect = findViewById(R.id.tv_chapter_select)
        tvChapterSelect.setOnClickListener(this)
        mRecyclerView = findViewById(R.id.recycler_view)

        mCheckBox = findViewById(R.id.checkBox)
        btnDownload = findViewById(R.id.btn_download)
        btnDownload.setOnClickListener(this)

        val layoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = layoutManager

        val itemDecoration = CustomItemDecoration(1)
        mRecyclerView.addItemDecoration(itemDecoration)

        mCheckBox.setOnClickListener(this)

        // The button starts grey and disabled, and only the selection paths below re-enable it
        // once selectData has entries.
        btnDownload.setBackgroundColor(Color.parseColor("#cccccc"))
        btnDownload.isEnabled = false

        batchSelectDownloadViewModel.downloadCountResult.observe(this) {
            Log.d("aaa", "下载中的数量变化====$it")
            // The badge is attached to the top-right corner of tvRight and shows the latest
            // emitted count.
            mBadgeView.bindTarget(tvRight).setBadgeGravity(Gravity.TOP or Gravity.END)
            mBadgeView.setBadgeNumber(it)
        }


        batchSelectDownloadViewModel.chapterResult.observe(this) {
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    val data: ChaptersResult? = it.data
                    if (data != null) {
                        tvChapterTotal.text = "集数：" + data.count
                        count = data.count
                        val list = data.list
                        if (list != null && list.isNotEmpty()) {
                            // The adapter and its listeners are set up only once; later results,
                            // such as a new page, take the else branch, which swaps the data and
                            // drops the old selection.
                            if (mAdapter == null) {
                                mAdapter = BatchSelectDownloadAdapter(this)
                                mAdapter!!.selectData.clear()
                                mAdapter!!.data = data.list
                                mAdapter!!.mListener = CallBackListener {

                                    val mapCount = mAdapter!!.mDBChapterMap.size
                                    val selectCount = mAdapter!!.selectData.size

                                    // Select-all is shown as checked when downloaded plus selected
                                    // chapters cover the list, e.g. 50 rows with 10 in the map and
                                    // 40 selected gives 50 == 50, so the box is checked.
                                    mCheckBox.isChecked = (mapCount + selectCount) == (mAdapter!!.data?.size ?: 0)


                                    if (mAdapter!!.selectData.isEmpty()) {
                                        btnDownload.setBackgroundColor(Color.parseColor("#cccccc"))
                                        btnDownload.isEnabled = false
                                    } else {
                                        btnDownload.setBackgroundColor(Color.parseColor("#ff6400"))
                                        btnDownload.isEnabled = true
                                    }
                                }


                                mAdapter!!.playAdCallBackListener = object :
                                    BatchSelectDownloadAdapter.PlayAdCompleteCallBackListener {
                                    // Runs after an ad finishes for a chapter; the outcome returns
                                    // through playAdBuyChapterResult.
                                    override fun callBack(vo: DBChapter) {
                                        // 调用接口
                                        batchSelectDownloadViewModel.playAdBuyChapter(
                                            vo.chapterId,
                                            UserManager.getUserId(this@BatchSelectDownloadActivity)
                                        )

                                    }

                                }

                                // initDownloadData is called here so the database observer is
                                // attached only once, together with the adapter it fills.
                                mRecyclerView.adapter = mAdapter

                                // 加载数据库中存在的数据
                                initDownloadData()

                            } else {
                                // The selection is cleared because it refers to the previous
                                // result's chapters.
                                mAdapter!!.selectData.clear()
                                mAdapter!!.data = data.list
                                mAdapter!!.notifyDataSetChanged()
                            }


                        }
                    }
                }

                Status.ERROR, Status.FAIL -> removeProgressDialog()

                else -> {}
            }
        }


        // 广告看完请求接口
        batchSelectDownloadViewModel.playAdBuyChapterResult.observe(this) {
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // This activity is itself subscribed and handles code 7 by calling initData,
                    // so the post also reloads the current page here, in addition to the direct
                    // request below.
                    EventBus.getDefault().post(MessageEvent(7))

                    batchSelectDownloadViewModel.chapterList(
                        bookId,
                        page,
                        50,
                        UserManager.getUserId(mActivity)
                    )
                }

                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                    showToast("网络异常")
                }

                else -> {}
            }
        }

    }

    /**
     * Observes the book's stored chapters for the activity's lifetime, so any later database
     * change refreshes the downloaded marks in the adapter.
     */
    private fun initDownloadData()
    {
        // 获取当前已经下载好的缓存数据
        batchSelectDownloadViewModel.getDBChapterListByBookIdLiveData(bookId).observe(this) {
            Log.d("aaa", "数据库数据发生了变化====" + it)
            // The map is rebuilt from scratch on each emission, so chapters removed from the
            // database lose their mark, and a null or empty list leaves the map empty.
            mAdapter?.mDBChapterMap?.clear()
            if (it != null && it.isNotEmpty()) {
                for (vo in it) {
                    mAdapter?.mDBChapterMap?.put(vo.chapterId, vo)
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Uses the bookId and page fields as they stand, so getIntentData must have set bookId
     * beforehand or the request goes out for "0".
     */
    override fun initData()
    {
        batchSelectDownloadViewModel.chapterList(
            bookId,
            page,
            50,
            UserManager.getUserId(mActivity)
        )
    }

    override fun getIntentData(savedInstanceState: Bundle?)
    {
        // Saved state wins over intent extras, so a recreated activity keeps the book saved in
        // onSaveInstanceState; a missing key also yields "0".
        val args: Bundle? = savedInstanceState ?: intent.extras
        if (args != null) {
            bookId = args.getString("bookId", "0")
        } else {
            bookId = "0"
        }
    }

    override fun onClick(v: View)
    {
        super.onClick(v)
        when (v.id) {
            R.id.tv_right -> intent(BatchDownloadActivity::class.java)

            R.id.tv_chapter_select -> {
                val dialog = ChapterSelectDialog()
                val bundle = Bundle()
                // count is still 0 here if no list has loaded yet.
                bundle.putInt("total", count)
                dialog.arguments = bundle
                dialog.listener = object : ChapterSelectDialog.ChapterSelectCallBackListener {
                    override fun callback(page: Int) {
                        // The chosen page is stored in the field so reloads from events or
                        // reload() request the same page.
                        this@BatchSelectDownloadActivity.page = page
                        // The checkbox and button are reset because the new result will clear
                        // selectData.
                        mCheckBox.isChecked = false
                        btnDownload.setBackgroundColor(Color.parseColor("#cccccc"))
                        btnDownload.isEnabled = false
                        batchSelectDownloadViewModel.chapterList(
                            bookId,
                            page,
                            50,
                            UserManager.getUserId(mActivity)
                        )
                    }

                }
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                dialog.show(supportFragmentManager, "ChapterSelectDialog")
            }

            // The click handler runs after the checkbox has toggled, so isChecked being true means
            // the user asked for select-all.
            R.id.checkBox -> {
                Log.d("aaa", "checkBox====选择")
                if (mAdapter != null) {
                    if (mCheckBox.isChecked) {
                        // 全选
                        mAdapter!!.allSelect()
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        // 取消全选
                        mAdapter!!.allUnSelect()
                        mAdapter!!.notifyDataSetChanged()
                    }


                    // The button state follows selectData after the bulk change, using the same
                    // grey/orange rule as the adapter callback.
                    if (mAdapter!!.selectData.isEmpty()) {
                        btnDownload.setBackgroundColor(Color.parseColor("#cccccc"))
                        btnDownload.isEnabled = false
                    } else {
                        btnDownload.setBackgroundColor(Color.parseColor("#ff6400"))
                        btnDownload.isEnabled = true

                    }
                }
            }
            R.id.btn_download -> {
                if (mAdapter != null) {
                    // Runs in lifecycleScope, so the coroutine is cancelled if the activity is
                    // destroyed first.
                    lifecycleScope.launch {
                        // 插入数据库，然后下载
                        val tempList: MutableList<DBTempChapter> = ArrayList()
                        // Each selected chapter is copied value by value, in the same order, into
                        // a new DBTempChapter.
                        for (vo in mAdapter!!.selectData) {
                            val tempVo = DBTempChapter(
                                vo.bookId,
                                vo.chapterId,
                                vo.chapterTitle,
                                vo.chapterUrl,
                                vo.chapterSize,
                                vo.chapterPrice,
                                vo.size,
                                vo.completeSize,
                                vo.time,
                                vo.state,
                                vo.bookTitle,
                                vo.bookImage,
                                vo.bookHost,
                                vo.bookPrice,
                                vo.position,
                                vo.chapterFreeStatus,
                                vo.isCard,
                                vo.page
                            )
                            tempList.add(tempVo)
                        }

                        // Within this coroutine the insert call comes before the service start, so
                        // the rows are handed over before DownLoadService is asked to run.
                        batchSelectDownloadViewModel.insertAllDownloadTempChapter(tempList)

                        val intent = Intent(mActivity, DownLoadService::class.java)
                        intent.putExtra("MSG", 5)
                        mActivity.startService(intent)
                        // Box, button and selection are reset together, so the screen matches the
                        // empty selectData left below.
                        mCheckBox.isChecked = false
                        btnDownload.setBackgroundResource(R.color.cccccc)
                        btnDownload.isEnabled = false

                        mAdapter!!.selectData.clear()
                    }
                }
            }
        }
    }


    override fun onDestroy()
    {
        super.onDestroy()
        // Pairs with the registration in onCreate; the adapter is told to release its own
        // resources as well.
        EventBus.getDefault().unregister(this)
        mAdapter?.onDestroy()
    }

    override fun onResume()
    {
        super.onResume()
        Log.d("aaa", "onResume========BatchSelectDownloadActivity")
    }

    override fun onPause()
    {
        super.onPause()
    }

    /**
     * Delivered on the main thread; codes 1, 7, 8 and 12 each re-request the current page through
     * initData, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent)
    {
        Log.d("aaa", "eventbus===BatchSelectDownloadActivity")
        if (event.getEvent() == 1) {
            Log.d("aaa", "eventbus=====登录")
            initData()
        } else if (event.getEvent() == 7) {
            // 刷新数据
            initData()
        } else if (event.getEvent() == 8)
        {
            initData()
        } else if (event.getEvent() == 12)
        {
            initData()
        }

    }
    /**
     * viewModels resolves this lazily on first use in initView, so its place below the code that
     * uses it does not matter.
     */
    private val batchSelectDownloadViewModel: BatchSelectDownloadViewModel by viewModels()

    override fun showActionBar(): Boolean = true

    override fun setTitle(): String = "批量下载"


    /**
     * After the base behaviour, the current bookId and page are requested again.
     */
    override fun reload() {
        super.reload()
        initData()
    }
}
