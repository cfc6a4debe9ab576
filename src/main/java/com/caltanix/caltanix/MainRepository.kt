/*
 * Keeps the app's local book, listening-history, speed, skip-intro/outro, downloaded-chapter and
 * search-history data behind one set of suspend methods, and fetches paged chapter lists from the
 * server. Most local methods hand their arguments straight to one injected DAO and return its
 * result unchanged. The network method builds a parameter map, calls the API service and turns any
 * thrown exception into a failed result object. The class holds no state of its own beyond the
 * injected dependencies.
 */
package com.caltanix.caltanix

import android.util.ArrayMap
import android.util.Log

import androidx.lifecycle.LiveData

import com.caltanix.caltanix.api.ApiService
import ylts.listen.host.com.base.base.BaseResult
import com.caltanix.caltanix.bean.ChapterListResult
import com.caltanix.caltanix.db.dao.DBBookChapterDao
import com.caltanix.caltanix.db.dao.DBBookDao
import com.caltanix.caltanix.db.dao.DBBookSpeedDao
import com.caltanix.caltanix.db.dao.DBListenHistoryDao
import com.caltanix.caltanix.db.dao.DBSearchHistoryDao
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao
import com.caltanix.caltanix.db.vo.DBBook
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.db.vo.DBBookSpeed
import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.db.vo.DBPlayHistoryTempVO
import com.caltanix.caltanix.db.vo.DBSearchHistory
import com.caltanix.caltanix.db.vo.DBSkipHeaderFooter

import javax.inject.Inject

/**
 * Built through constructor injection, so callers obtain it from the injection graph instead of
 * constructing it with DAOs by hand.
 */
class MainRepository @Inject constructor(
    private val apiService: ApiService,
    private val dbBookDao: DBBookDao,
    private val dbListenHistoryDao: DBListenHistoryDao,
    private val dbBookSpeedDao: DBBookSpeedDao,
    private val dbSkipHeaderFooterDao: DBSkipHeaderFooterDao,
    private val dbBookChapterDao: DBBookChapterDao,
    private val dbSearchHistoryDao: DBSearchHistoryDao
) {

    // region DB 数据访问

    // 记录书籍
    suspend fun recordBook(vo: DBBook) {
        dbBookDao.insert(vo)
    }

    // 通过书籍 id 获取书籍
    suspend fun getDBBookById(bookId: Int): DBBook? {
        return dbBookDao.getDBBookById(bookId)
    }

    // 获取最后一条听书记录
    suspend fun getLastListenHistory(): DBListenHistory? {
        return dbListenHistoryDao.getLastListenHistory()
    }

    /**
     * Returns null when the DAO finds no listening record for this book, so callers must handle a
     * book that was never played.
     */
    suspend fun getLastListenHistoryByBookId(bookId: Int): DBListenHistory? {
        return dbListenHistoryDao.getLastListenHistoryByBookId(bookId)
    }

    // 通过书籍 id 获取书籍播放速度设置
    suspend fun getDBBookSpeedById(bookId: Int): DBBookSpeed? {
        return dbBookSpeedDao.getDBBookSpeedById(bookId)
    }

    // 保存书籍播放速度设置
    suspend fun saveBookSpeed(vo: DBBookSpeed) {
        dbBookSpeedDao.insert(vo)
    }

    /**
     * Removes the stored playback speed for one book, which leaves getDBBookSpeedById returning
     * whatever the DAO gives for a missing row.
     */
    suspend fun deleteBookSpeed(bookId: Int) {
        dbBookSpeedDao.deleteBookSpeed(bookId)
    }

    // 通过书籍 id 获取书籍跳过头部和尾部设置
    suspend fun getDBSkipHeaderFooter(bookId: Int): DBSkipHeaderFooter? {
        return dbSkipHeaderFooterDao.getDBSkipHeaderFooter(bookId)
    }

    /**
     * Removes the stored skip-intro/outro setting for one book by its id.
     */
    suspend fun delDBSkipHeaderFooter(bookId: Int) {
        dbSkipHeaderFooterDao.delDBSkipHeaderFooter(bookId)
    }

    // 通过书籍 id 获取听书记录列表
    suspend fun getListenHistoryListByBookId(bookId: Int): List<DBListenHistory>{
        return dbListenHistoryDao.getListenHistoryListByBookId(bookId)
    }

    // 获取听书记录列表
    fun getDBListenHistoryListLiveData(): LiveData<List<DBListenHistory>> {
        return dbListenHistoryDao.getDBListenHistoryListLiveData()
    }

    // 获取听书记录列表（普通 List）
    suspend fun getDBListenHistoryList(): List<DBPlayHistoryTempVO>{
        return dbListenHistoryDao.getDBListenHistoryList()
    }

    // 获取听书对应书籍列表
    suspend fun getDBListenHistoryBookList(bookIds: List<Int>): List<DBBook> {
        // Runs the same DAO query as getDBBookList, so both methods return identical results for
        // the same ids.
        return dbBookDao.getDBBookList(bookIds)
    }

    // 批量删除听书记录
    suspend fun batchDelete(bookIds: List<String>) {
        // Book ids arrive here as strings, unlike the Int ids used elsewhere, and are passed to
        // the DAO unchanged.
        dbListenHistoryDao.batchDelete(bookIds)
    }

    // 通过 书 id 获取下载列表
    suspend fun getDownloadChapterByBookId(bookId: Int): List<DBBookChapter> {
        return dbBookChapterDao.getDownloadChapterByBookId(bookId)
    }

    // 获取下载书籍 ids
    suspend fun getDownloadBookIds(): List<Int> {
        return dbBookChapterDao.getDownloadBookIds()
    }

    // 通过书籍 id 集合 获取書籍集合
    suspend fun getDBBookList(bookIds: List<Int>): List<DBBook> {
        return dbBookDao.getDBBookList(bookIds)
    }

    // 删除下载章节
    suspend fun deleteDownloadChapter(chapterId: Int) {
        dbBookChapterDao.delete(chapterId)
    }

    // 通过书 id 删除下载列表
    suspend fun deleteDownloadListByBookId(bookId: Int) {
        dbBookChapterDao.deleteDownloadListByBookId(bookId)
    }

    // 保存搜索记录
    suspend fun saveSearchKey(searchKey: String) {
        // Each save builds a new row with id 0 and the current time in milliseconds, so saving the
        // same key twice hands the DAO two records with different timestamps.
        var dbSearchHistory = DBSearchHistory(0, searchKey, System.currentTimeMillis())
        dbSearchHistoryDao.insert(dbSearchHistory)
    }

    // 删除搜索记录
    suspend fun deleteSearchKey(id: Int) {
        dbSearchHistoryDao.delete(id)
    }

    // 清空搜索记录
    suspend fun deleteAllSearchHistory() {
        dbSearchHistoryDao.deleteAll()
    }

    // 获取搜索记录
    suspend fun getSearchKeyList(): List<DBSearchHistory> {
        return dbSearchHistoryDao.getSearchHistory()
    }

    // 通过书籍ID获取已下载章节列表
    suspend fun getDownloadedBookChapterList(bookId: Int): List<DBBookChapter> {
        return dbBookChapterDao.getDownloadedBookChapterList(bookId)
    }

    // endregion

    // region 网络请求

    // 获取目录分页章节列表
    suspend fun getPageChapterList(bookId: Int, pageNo: Int, uid: Int): BaseResult<ChapterListResult>{
        // The keys placed in this map become the request parameters.
        val paramJsonObject = ArrayMap<String, Any>()
        paramJsonObject.put("bookId", bookId)
        paramJsonObject.put("pageNo", pageNo)
        // uid 为 -1 时不传
        if(uid != -1){
            // For example, uid -1 sends only bookId and pageNo, while uid 42 sends all three
            // entries.
            paramJsonObject.put("uid", uid)
        }

        try {
            return apiService.getPageChapterList(paramJsonObject)
        } catch (e: Exception) {
            // 这里会出现网络异常的情况
            Log.d("aaa", "e : ${e}")
            // Any exception becomes a result with code -1, a "network error" message and no data,
            // so callers must check the code instead of catching errors.
            return BaseResult(-1, "网络异常", null)
        }

    }

    // endregion

}
