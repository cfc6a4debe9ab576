package com.caltanix.caltanix.bean

/**
 * 微信、QQ 安装状态：0 已安装 | -1 未安装
 */
data class LoginResponse(var wxInstallState: Int, var qqInstallState: Int)
