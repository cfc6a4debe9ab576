/*
 * Holds one book's details as an immutable value; equality, hashing and copy() cover all sixteen
 * properties, each required and non-null.
 */
package ylts.listen.host.com.bean.data

data class BookData(
    val id: Int,
    val bookTitle: String,
    val bookDesc: String,
    val bookImage: String,
    val bookName: String,
    val bookBroadcast: String,
    val bookPrice: Float,
    val chapterPrice: Float,
    val bookUpdateStatus: Int,
    val bookPriceType: Int,
    val activityImage: String,
    val categoryName: String,
    val count: Int,
    val commentCount: Int,
    val collect: Boolean,
    val commentStatus: Int
)
