package ylts.listen.host.com.bean.vo

/**
 * 关注的主播
 */
data class FocusHostListVO(
    val hostId: String,
    val nickname: String?,
    val userImage: String?
)
