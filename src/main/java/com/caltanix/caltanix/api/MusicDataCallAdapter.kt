/*
 * A Retrofit CallAdapter that reports the response type it was given.
 */
package com.caltanix.caltanix.api

import android.util.Log

import ylts.listen.host.com.base.base.BaseResult

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

class MusicDataCallAdapter<R> constructor(
    private val responseType: Type
) : CallAdapter<R, BaseResult<R>> {

    override fun responseType(): Type {
        return responseType
    }

    /**
     * The call is executed synchronously on the calling thread and its response is logged. The
     * returned BaseResult is built from constant values.
     */
    override fun adapt(call: Call<R>): BaseResult<R> {
        Log.d("aaa", "aaa : ${call.execute()}")
        return BaseResult(0, "111", null)
    }
}
