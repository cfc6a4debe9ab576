package ylts.listen.host.com.bean.vo

/**
 * 首页tab，tabType为1是主页，2是子页面
 */
data class HomeTabVO(
    val id: Int,
    val tabTitle: String,
    val tabType: Int
)
