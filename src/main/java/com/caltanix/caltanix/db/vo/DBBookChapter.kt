package com.caltanix.caltanix.db.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 章节
 */

@Parcelize
data class DBBookChapter(
        val bookId: Int,
        val chapterId: Int,
        val chapterTitle: String,
        var chapterUrl: String?,
        val chapterSize: Long,
        val chapterPrice: String,
        var size: Long,
        var completeSize: Long,
        val time: Long,
        var state: Int,
        val position: Int,
        var chapterFreeStatus: Int,
        val isCard: Int,
        val chapterUrlR2: String?
) : Parcelable
