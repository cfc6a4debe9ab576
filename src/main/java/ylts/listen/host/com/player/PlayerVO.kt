/*
 * Immutable value holding uid, bookId, chapterId, position and page, compared by content as a data
 * class.
 */
package ylts.listen.host.com.player

data class PlayerVO(
    val uid: String,
    val bookId: String,
    val chapterId: String,
    val position: Int,
    val page: Int
)
