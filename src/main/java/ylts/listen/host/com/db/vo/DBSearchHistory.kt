package ylts.listen.host.com.db.vo

/**
 * Only id is mutable, so it can be assigned after the row is created.
 */
data class DBSearchHistory(
    var id: Int,
    val search: String,
    val systemTime: Long,
)
