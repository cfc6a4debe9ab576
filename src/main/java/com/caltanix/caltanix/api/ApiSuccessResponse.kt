package com.caltanix.caltanix.api

/**
 * 成功返回，links 为响应头 link 的值
 */
data class ApiSuccessResponse<T>(val body: T, val links: String?) : ApiResponse<T>()
