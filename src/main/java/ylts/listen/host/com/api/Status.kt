/*
 * Lists the four outcomes a Resource can carry, from success to loading.
 */
package ylts.listen.host.com.api

enum class Status {
    SUCCESS,
    FAIL,
    ERROR,
    LOADING
}
