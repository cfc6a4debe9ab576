package ylts.listen.host.com.api

/**
 * 仅代表请求成功了，但是没有返回任何数据
 * Separate class for HTTP 204 responses and empty bodies.
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
