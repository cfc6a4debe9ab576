package ylts.listen.host.com.db.vo

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * 下载各个阶段的记录
 */
@Parcelize
@Entity(tableName = "BookDownloadStatus")
data class DBChapter(
    val bookId: String, // 书籍id
    @PrimaryKey
    val chapterId: String, // 章节id作为key
    val chapterTitle: String, // 章节标题
    var chapterUrl: String, // 章节地址
    val chapterSize: Long, // 章节文件大小
    val chapterPrice: String, // 章节价格
    var size: Long, // 文件大小
    var completeSize: Long, // 完成大小
    val time: String, // 开始下载日期
    var state: Int, // 下载状态
    val bookTitle: String, // 书籍标题
    val bookImage: String, // 书籍封面
    val bookHost: String, // 书籍主播
    val bookPrice: String, // 书籍价格
    val position: Int,
    val chapterFreeStatus: Int, //0:收费 1免费
    val isCard: Int, //0非会员书 1会员书
    val page: Int, //0:表示书籍中的未开放章节 1：针对历史播放和缓存的章节 2：针对头部播放的章节
) : Parcelable
