package ylts.listen.host.com.bean.vo

/**
 * 首页专区入口
 */
data class HomeActivitySpecialListVO(
    val specialId: Int,
    val specialTitle: String,
    val specialImage: String
)
