package ylts.listen.host.com.bean.vo

/**
 * 充值档位：moneyNum为月亮币数量，moneyPrice为价格（分）
 */
data class MoneyVO(
    val moneyId: Int,
    val moneyNum: Int,
    val moneyPrice: Int
)
