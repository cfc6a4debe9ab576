/*
 * Lets a Retrofit method declared to return LiveData<ApiResponse<T>> hand back a LiveData that
 * runs the call. get unwraps the declared type in two steps and builds an adapter whose response
 * type is T; for any other shape it returns null so Retrofit asks its next adapter factory. Each
 * adapted Call is enqueued once, when its LiveData first gets an active observer.
 */
package ylts.listen.host.com.api

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 把返回LiveData<ApiResponse<T>>的接口转成LiveData，其它返回类型（如suspend接口）交给Retrofit自己处理
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType)
        if (getRawType(observableType) != ApiResponse::class.java || observableType !is ParameterizedType) {
            return null
        }
        // Example: for LiveData<ApiResponse<Book>> the outer argument is ApiResponse<Book>, and
        // the body type passed here is Book.
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }

    /**
     * 在LiveData第一次有观察者时发出请求，结果用ApiResponse.create封装后发出
     */
    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

        override fun responseType() = responseType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
            return object : LiveData<ApiResponse<R>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    // The flag keeps later activations from enqueuing the same Call again; they
                    // see the value already posted.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<R> {
                            override fun onResponse(call: Call<R>, response: Response<R>) {
                                // postValue is used so delivery works from whichever thread
                                // Retrofit runs the callback on.
                                postValue(ApiResponse.create(response))
                            }

                            override fun onFailure(call: Call<R>, throwable: Throwable) {
                                postValue(ApiResponse.create(throwable))
                            }
                        })
                    }
                }
            }
        }
    }
}
