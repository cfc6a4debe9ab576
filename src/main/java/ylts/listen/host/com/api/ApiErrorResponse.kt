package ylts.listen.host.com.api

/**
 * 代表请求失败或者是出错了
 */
data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
