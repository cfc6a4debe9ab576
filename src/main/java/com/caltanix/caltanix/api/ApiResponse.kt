/*
 * Maps a Retrofit response or a thrown error onto one of the response subclasses. An HTTP 200
 * whose BaseResult status is 0 becomes a success, and any other status becomes a fail holding the
 * body.
 */
package com.caltanix.caltanix.api

import android.util.Log

import ylts.listen.host.com.base.base.BaseResult

import retrofit2.Response

/**
 * ApiResponse 是对 Retrofit2.Response 的封装
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            if (response.isSuccessful) {
                val body = response.body()
                // An empty body is checked before the cast, so a 204 never reaches the status
                // test.
                if (body == null || response.code() == 204) {
                    return ApiEmptyResponse()
                }
                val data = body as? BaseResult<*>
                data?.let {
                    if (it.status == 0) {
                        //成功
                        return ApiSuccessResponse(body, response.headers()["link"])
                    } else {
                        return ApiFailResponse(body)
                    }
                } ?: return ApiErrorResponse("类型转换错误")
            } else {
                Log.d("aaa", "网络请求error")
                // The error body text is preferred. The HTTP reason phrase is used only when that
                // text is null or empty.
                val msg = response.errorBody()?.string()
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                return ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
