package ylts.listen.host.com.bean.vo

/**
 * 已购听书卡：主播信息和有效期
 */
data class CardListVO(
    val hostId: String,
    val userName: String?,
    val userImage: String?,
    val userNotice: String?,
    val startTime: String?,
    val endTime: String?
)
