package com.caltanix.caltanix.bean

import com.caltanix.caltanix.db.vo.DBBookChapter

/**
 * 章节分页列表
 */
data class ChapterListResult(val chapters: List<DBBookChapter>, val pageSize: Int)
