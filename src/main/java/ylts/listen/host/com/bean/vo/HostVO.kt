package ylts.listen.host.com.bean.vo

/**
 * 搜索到的主播
 */
data class HostVO(
    val id: String,
    val nickname: String?,
    val userImage: String?
)
