package ylts.listen.host.com.db.vo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id is mutable, so it can be assigned after the row is created.
 */
@Entity(tableName = "SearchHistory")
data class DBSearchHistory(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    val search: String,
    val systemTime: Long,
)
