package ylts.listen.host.com.db.vo

data class DBListenHistory @JvmOverloads constructor(
    val durations: Long,//播放进度
    val total: Long,//音频总时长
    val bookId: String,
    val chapterId: String,
    val position: Int,//章节位置
    val bookTitle: String,
    val chapterTitle: String,
    val bookHost: String,
    val bookImage: String,
    val chapterUrl: String,
    val systemTime: Long,
    val page: Int,
    var update: Boolean = false,
)
