/*
 * Immutable seven-field book record; buyTotal is a String while orderType is an Int.
 */
package ylts.listen.host.com.bean.vo

data class BuyBookListVO(
    val bookDesc: String,
    val bookHost: String,
    val bookId: String,
    val bookImage: String,
    val bookTitle: String,
    val buyTotal: String,
    val orderType: Int
)
