package com.caltanix.caltanix.db.vo

/**
 * 听课记录
 */
data class DBListenHistory(
        val chapterId: Int,
        val bookId: Int,
        val chapterTitle: String,
        val chapterUrl: String,
        val position: Int,
        val duration: Long,
        val total: Long,
        val insertDate: Long)
