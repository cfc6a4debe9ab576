package com.caltanix.caltanix.api

/**
 * 服务器返回错误时
 */
data class ApiFailResponse<T>(val body: T) : ApiResponse<T>()
