package com.caltanix.caltanix.bean

/**
 * 微信 App 支付下单参数
 */
data class AppWxPayResult(
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    val noncestr: String?,
    val timestamp: Long,
    val sign: String?
)
