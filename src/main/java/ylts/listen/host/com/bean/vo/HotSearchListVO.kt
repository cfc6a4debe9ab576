package ylts.listen.host.com.bean.vo

/**
 * 热搜词
 */
data class HotSearchListVO(
    val name: String
)
