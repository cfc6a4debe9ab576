package com.caltanix.caltanix.bean

/**
 * 第三方登录参数：type 1 微信 | 2 QQ，sex 1 男 | 2 女
 */
data class LoginParam(
    val type: Int,
    val uid: String?,
    val openid: String?,
    val name: String?,
    val iconUrl: String?,
    val sex: Int
)
