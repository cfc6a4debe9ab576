/*
 * Wraps the chapter DAO so download code can store a chapter record, or delete one by id, from a
 * coroutine.
 */
package com.caltanix.caltanix.download

import com.caltanix.caltanix.db.dao.DBBookChapterDao
import com.caltanix.caltanix.db.vo.DBBookChapter

import javax.inject.Inject

class DownloadRepository @Inject constructor(private val dao: DBBookChapterDao) {

    suspend fun save(vo: DBBookChapter) {
        dao.insert(vo)
    }

    suspend fun delete(chapterId: Int) {
        dao.delete(chapterId)
    }
}
