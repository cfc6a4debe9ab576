/*
 * Each instance posts null once as it is built, so an observer receives a single null value.
 */
package ylts.listen.host.com.api

import androidx.lifecycle.LiveData

/**
 * 值为null的LiveData，用于不从数据库读取数据的请求
 */
class AbsentLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> {
            return AbsentLiveData()
        }
    }
}
