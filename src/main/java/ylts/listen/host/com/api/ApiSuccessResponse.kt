package ylts.listen.host.com.api

/**
 * 代表请求成功了，逻辑代码也为0，body为返回的数据，links为响应头中的link
 */
data class ApiSuccessResponse<T>(val body: T, val links: String?) : ApiResponse<T>()
