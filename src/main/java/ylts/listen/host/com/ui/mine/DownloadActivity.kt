/*
 * Shows the books that have been downloaded in a list and lets the user delete a book's downloaded
 * chapters. initView sets up the RecyclerView, and initData observes the ViewModel's book list.
 * The first non-empty list creates and attaches the adapter, and later lists only replace its
 * data. A delete from the adapter removes each chapter's file, then the chapter records for that
 * book. An empty list shows the empty layout instead.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ylts.listen.host.com.R
import ylts.listen.host.com.base.util.UtilFileManage
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.ui.mine.adapter.DownloadAdapter
import ylts.listen.host.com.ui.mine.model.DownloadViewModel

@AndroidEntryPoint
class DownloadActivity : Hilt_DownloadActivity() {

    /**
     * Stays null until the first non-empty list arrives; whether it is null decides if the
     * observer builds and attaches the adapter or only swaps its data.
     */
    private var mAdapter : DownloadAdapter ?= null
    /**
     * Assigned in initView; using it before then throws because it is lateinit, so initView must
     * run before the observer delivers a list.
     */
    private lateinit var mRecyclerView : RecyclerView
    private val downloadViewModel : DownloadViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        //设置LinearLayoutManager面板
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val itemDecoration = CustomItemDecoration(1)
        mRecyclerView.addItemDecoration(itemDecoration)
    }

    override fun initData() {
        downloadViewModel.downloadBookListResult.observe(this){
            Log.d("aaa","下载的书籍列表======"+it)
            if (it.isNotEmpty()){
                if (mAdapter == null){
                    // The delete listener is set only here, once, so every later list reuses the
                    // same callback.
                    mAdapter = DownloadAdapter(mActivity)
                    mAdapter?.listener = object : DownloadAdapter.DeleteCallBackListener {
                        override fun callBack(vo: DBChapter) {
                            // The chapter rows are read first, so the record deletion waits until
                            // their files are deleted.
                            lifecycleScope.launch {
                                val list =  downloadViewModel.getDBChapterListByBookId(vo.bookId)
                                // With a null or empty result no files are removed, but the
                                // records below are still deleted.
                                if (!list.isNullOrEmpty()){
                                    for (item in list){
                                        // For each chapter, the file path is AppData.FILE_PATH, a
                                        // slash, the MD5 of its chapterId, then ".yl".
                                        val filePath = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(item.chapterId) + ".yl"
                                        UtilFileManage.deleteFolderFile(filePath)
                                    }
                                }
                                //删除章节记录
                                downloadViewModel.deleteDownloadChapterByBookId(vo.bookId)
                            }
                        }
                    }
                    mAdapter?.data = it
                    mRecyclerView.adapter = mAdapter
                }else{
                    mAdapter?.data = it
                    // Every row is redrawn, because no difference between the old and new list is
                    // computed.
                    mAdapter?.notifyDataSetChanged()
                }
            }else{
                //显示无数据的布局
                showEmptyErrorLayout("还没有下载的书籍")
            }
        }
    }

    override fun setTitle() : String {
        return "下载列表"
    }

    override fun showActionBar() : Boolean {
        return true
    }

}
