package ylts.listen.host.com.bean.vo

/**
 * 定时关闭的选项：type为1时按集数（position），否则按时间（time秒）
 */
data class TimerVO(
    val type: Int,
    val name: String,
    val position: Int,
    val time: Int
)
