/*
 * Sorts a Retrofit outcome into one of four ApiResponse subtypes: empty, success, logical failure
 * or error. create(Throwable) covers calls that threw. create(Response) decides by HTTP status,
 * body presence and the status field of the BaseResult body.
 */
package ylts.listen.host.com.api

import retrofit2.Response

import ylts.listen.host.com.base.base.BaseResult

/**
 * 网络请求结果的封装类
 */
sealed class ApiResponse<T> {
    companion object {

        /**
         * 得到一个错误请求
         */
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        /**
         * 把Response封装成ApiResponse
         */
        fun <T> create(response: Response<T>): ApiResponse<T> {
            // Only 2xx responses reach the body checks. A 204 or a null body becomes
            // ApiEmptyResponse before any type check is made.
            return if (response.isSuccessful) {
                val body = response.body()
                val code = response.code()
                // Empty body
                if (body == null || code == 204) {
                    ApiEmptyResponse()
                } else {
                    // 是不是BaseResult类型
                    val result = response.body() as? BaseResult<*>
                    if (result != null) {
                        // 是成功的代码
                        if (result.status == 0) {
                            // links holds the raw value of the "link" header, or null if there is
                            // none.
                            ApiSuccessResponse(
                                body = body,
                                links = response.headers()?.get("link")
                            )
                        } else {
                            // 逻辑失败的代码，但是请求成功
                            ApiFailResponse(body)
                        }
                    } else {
                        ApiErrorResponse("类型转换错误")
                    }
                }
            } else {
                // Error text prefers the error body and falls back to the HTTP status message when
                // that is null or empty. errorBody().string() consumes the stream, so the error
                // body can be read only once.
                val msg = response.errorBody()?.string()
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
