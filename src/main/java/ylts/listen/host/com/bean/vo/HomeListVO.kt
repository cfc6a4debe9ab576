package ylts.listen.host.com.bean.vo

/**
 * 首页的一个栏目：type为1时是书籍列表，否则是主播列表
 */
data class HomeListVO(
    val title: String?,
    val count: Int,
    val type: Int,
    val activityId: String?,
    val activityList: List<BookVO>?,
    val hostList: List<HomeHostVO>?
)
