package ylts.listen.host.com.bean.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 书籍列表的一项，bookUpdateStatus为1代表完结，count为更新集数
 */
@Parcelize
data class BookVO(
    val id: String,
    val bookTitle: String?,
    val bookDesc: String?,
    val bookImage: String?,
    val bookBroadcast: String?,
    val bookUpdateStatus: Int,
    val count: Int
) : Parcelable
