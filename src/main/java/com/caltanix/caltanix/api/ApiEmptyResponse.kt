package com.caltanix.caltanix.api

/**
 * 成功返回body为null的情况，如http code为204
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
