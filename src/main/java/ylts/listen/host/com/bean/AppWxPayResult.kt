package ylts.listen.host.com.bean

/**
 * 微信支付下单结果，字段名同微信支付的接口
 */
data class AppWxPayResult(
    val appid: String,
    val partnerid: String,
    val noncestr: String,
    val prepayid: String,
    val timestamp: String,
    val sign: String
)
