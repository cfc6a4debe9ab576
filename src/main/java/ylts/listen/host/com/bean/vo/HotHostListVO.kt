package ylts.listen.host.com.bean.vo

/**
 * 热门主播，focus为关注状态（0未关注，1已关注），focusNum为粉丝数（数字字符串）
 */
data class HotHostListVO(
    val id: String,
    val nickname: String?,
    val userImage: String?,
    val hotKey: String?,
    val bookNum: String?,
    var focusNum: String,
    var focus: Int
)
