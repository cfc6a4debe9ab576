/*
 * Immutable book entry held in HomeActivityListVO.activityData, with chapterTotal kept as a
 * String.
 */
package ylts.listen.host.com.bean.vo

data class HomeActivityBookListVO(
    val bookDesc: String,
    val bookId: String,
    val bookImage: String,
    val bookTitle: String,
    val chapterTotal: String,
    val bookUpdateStatus: Int,
    val bookHost: String,
)
