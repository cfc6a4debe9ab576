package com.caltanix.caltanix.bean

/**
 * 接口返回的统一格式：status 0 为成功
 */
data class BaseResult<T>(val status: Int, val message: String?, val data: T?)
