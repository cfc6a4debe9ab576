package ylts.listen.host.com.api

/**
 * 代表请求成功了，但是逻辑是失败了，在我们的业务中，返回逻辑代码不为0，就是失败，这个时候也需要把已经返回的数据统一重新抛出来，注意：实际上ApiFailResponse的body都是BaseResult的子类
 */
data class ApiFailResponse<T>(val body: T) : ApiResponse<T>()
