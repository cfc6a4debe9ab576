/*
 * Immutable record of one loop entry's four required, non-null fields.
 */
package ylts.listen.host.com.bean.vo

data class LoopVO (
    val loopTitle: String,
    val loopImage: String,
    val loopType: Int,
    val loopUrl: String
)
