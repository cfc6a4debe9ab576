package ylts.listen.host.com.bean.vo

/**
 * 消费或充值记录的一条
 */
data class ExpenseVO(
    val orderDesc: String?,
    val orderDate: String?,
    val orderPrice: String?
)
