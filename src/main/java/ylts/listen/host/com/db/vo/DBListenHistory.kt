/*
 * Room entity for the AudioPlayHistory table, recording how far playback got in a chapter along
 * with that chapter's book details.
 */
package ylts.listen.host.com.db.vo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * chapterId is the primary key, so the table holds at most one row per chapter, and systemTime is
 * stored in the column lastChangeTime.
 */
@Entity(tableName = "AudioPlayHistory")
data class DBListenHistory @JvmOverloads constructor(
    val durations: Long,//播放进度
    val total: Long,//音频总时长
    val bookId: String,
    @PrimaryKey
    val chapterId: String,
    val position: Int,//章节位置
    val bookTitle: String,
    val chapterTitle: String,
    val bookHost: String,
    val bookImage: String,
    val chapterUrl: String,
    @ColumnInfo(name = "lastChangeTime")
    val systemTime: Long,
    val page: Int,
    var update: Boolean = false,
)
