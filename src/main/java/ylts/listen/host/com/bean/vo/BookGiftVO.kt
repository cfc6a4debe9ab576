package ylts.listen.host.com.bean.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 礼物榜的一条：送礼用户和送出的月亮币总数
 */
@Parcelize
data class BookGiftVO(
    val userImage: String?,
    val userName: String?,
    val totalPrice: Int
) : Parcelable
