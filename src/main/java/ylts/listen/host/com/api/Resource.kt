package ylts.listen.host.com.api

/**
 * A generic class that holds a value with its loading status.
*/
data class Resource<out T>(val status: Status, val data: T?, val code:Int, val message: String?) {

    companion object {

        /**
         * Success always carries code 0.
         */
        fun <T> success( data: T?,   msg:String?): Resource<T> {   //请求成功
            return Resource(Status.SUCCESS, data,0, msg)
        }

        /**
         * Fail means the server answered but refused; data is always null.
         */
        fun <T> fail(code:Int,msg:String): Resource<T> {    //请求失败,返回了错误的提示
            return Resource(Status.FAIL, null,code, msg)
        }

        /**
         * Error always carries code 403, whatever the actual cause.
         */
        fun <T> error(msg :String, data: T?): Resource<T> {   //请求出错
            return Resource(Status.ERROR, data, 403,msg)
        }

        /**
         * Loading uses code -1 and no message.
         */
        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, -1,null)
        }
    }
}
