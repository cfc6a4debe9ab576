/*
 * Lists batch-download chapters from the view model's downloadResult LiveData and drives
 * DownLoadService from two buttons. The download button's label is both display and state: the
 * observer sets it from chapter states, and onClick reads it back to choose between pausing and
 * starting. Starting and cancelling both copy every adapter row into a new DBTempChapter, save the
 * list through the view model in a lifecycle coroutine, and then start the service with an MSG
 * code. Pausing only sends a code. The observer writes to views that initView assigns, so those
 * lateinit fields must be set before data arrives.
 */
package ylts.listen.host.com.ui.book

import ylts.listen.host.com.base.base.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ylts.listen.host.com.R
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.db.vo.DBTempChapter
import ylts.listen.host.com.download.DownLoadService
import ylts.listen.host.com.ui.book.adapter.BatchDownloadAdapter
import ylts.listen.host.com.ui.book.model.BatchDownloadViewModel

/**
 * 批量下载
 */
@AndroidEntryPoint
class BatchDownloadActivity : Hilt_BatchDownloadActivity() {

    private lateinit var tvDownload: TextView
    private lateinit var tvCancel: TextView
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Stays null until the first downloadResult emission. While it is null, both buttons stop at
     * the empty-content toast.
     */
    private var mAdapter: BatchDownloadAdapter? = null
    private val batchDownloadViewModel: BatchDownloadViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_download)
    }

    override fun setTitle(): String {
        return "下载中"
    }

    override fun getIntentData(savedInstanceState: Bundle?) {

    }

    override fun showActionBar(): Boolean {
        return true
    }

    /**
     * Registers this activity as the click listener for both buttons, so onClick dispatches on
     * view id. The label reads start-all until data arrives.
     */
    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = layoutManager
        val decoration = CustomItemDecoration(1)
        mRecyclerView.addItemDecoration(decoration)
        tvDownload = findViewById(R.id.tv_download)
        tvCancel = findViewById(R.id.tv_cancel)
        tvDownload.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        tvDownload.text = "全部开始"
    }

    override fun initData() {
        // The first emission builds the adapter and attaches it. Later emissions only swap its
        // data and redraw every row.
        batchDownloadViewModel.downloadResult.observe(this) {
            Log.d("aaa", "数据库下载数据=======$it")
            if (mAdapter==null){
                mAdapter = BatchDownloadAdapter(this)
                mAdapter!!.data = it
                mRecyclerView.adapter = mAdapter
            }else{
                mAdapter!!.data = it
                mAdapter!!.notifyDataSetChanged()
            }
            // The label is reset before the scan so it reflects only the latest list. For example,
            // states [3, 3, 1] give pause-all, while all 3s or an empty list leave start-all.
            tvDownload.text = "全部开始"
            // any chapter not yet finished (state 3) means downloads are running
            for (bean in it) {
                if (bean.state != 3) {
                    tvDownload.text = "全部暂停"
                    break
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_download -> {
                if (mAdapter?.data.isNullOrEmpty()){
                    showToast("没有下载内容")
                    return
                }
                // The branch is chosen by comparing the label with the exact literal that the
                // observer and this method write, so those strings must change together.
                if (tvDownload.text.toString() == "全部暂停") {
                    tvDownload.text = "全部开始"
                    // Pause path: flips the label at once and sends MSG 6 without writing to the
                    // database.
                    val intent = Intent(mActivity, DownLoadService::class.java)
                    intent.putExtra("MSG", 6)
                    mActivity.startService(intent)
                } else {
                    tvDownload.text = "全部暂停"
                    val intent = Intent(mActivity, DownLoadService::class.java)
                    intent.putExtra("MSG", 3)
                    // Copies each row field by field, in adapter order. The arguments are
                    // positional, so they must follow DBTempChapter's constructor order.
                    val data:MutableList<DBTempChapter> = arrayListOf()
                    mAdapter!!.data!!.forEach {
                        data.add(DBTempChapter(it.bookId,
                            it.chapterId,
                            it.chapterTitle,
                            it.chapterUrl,
                            it.chapterSize,
                            it.chapterPrice,
                            it.size,
                            it.completeSize,
                            it.time,
                            it.state,
                            it.bookTitle,
                            it.bookImage,
                            it.bookHost,
                            it.bookPrice,
                            it.position,
                            it.chapterFreeStatus,
                            it.isCard,
                            it.page))
                    }
                    // The service is started in the same coroutine, only after the insert call
                    // returns. The coroutine is cancelled if the activity is destroyed first.
                    lifecycleScope.launch {
                        batchDownloadViewModel.insertAllDownloadTempChapter(data)
                        mActivity.startService(intent)
                    }
                }
            }
            R.id.tv_cancel -> {
                if (mAdapter?.data.isNullOrEmpty()){
                    showToast("没有下载内容")
                    return
                }
                // Cancel path: saves the same copied list as starting does but sends MSG 4, and
                // leaves the download label unchanged.
                val intent = Intent(mActivity, DownLoadService::class.java)
                intent.putExtra("MSG", 4)
                val data:MutableList<DBTempChapter> = arrayListOf()
                mAdapter!!.data!!.forEach {
                    data.add(DBTempChapter(it.bookId,
                        it.chapterId,
                        it.chapterTitle,
                        it.chapterUrl,
                        it.chapterSize,
                        it.chapterPrice,
                        it.size,
                        it.completeSize,
                        it.time,
                        it.state,
                        it.bookTitle,
                        it.bookImage,
                        it.bookHost,
                        it.bookPrice,
                        it.position,
                        it.chapterFreeStatus,
                        it.isCard,
                        it.page))
                }
                lifecycleScope.launch {
                    batchDownloadViewModel.insertAllDownloadTempChapter(data)
                    mActivity.startService(intent)
                }
            }
        }
    }

}
