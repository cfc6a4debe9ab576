package ylts.listen.host.com.bean.vo

/**
 * 首页推荐主播
 */
data class HomeHostVO(
    val hostId: String,
    val name: String?,
    val image: String?
)
