package ylts.listen.host.com.bean.vo

/**
 * 可赠送的礼物，giftPrice为单价（月亮币）
 */
data class GiftVO(
    val id: Int,
    val giftName: String?,
    val giftImage: String?,
    val giftPrice: Int
)
