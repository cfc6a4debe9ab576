package ylts.listen.host.com.bean.vo

/**
 * 一条消息
 */
data class MessageVO(
    val title: String?,
    val content: String?,
    val time: String?
)
