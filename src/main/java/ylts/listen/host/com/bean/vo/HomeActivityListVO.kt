/*
 * Immutable section record that groups an activity's header fields with two lists: special items
 * and book entries.
 */
package ylts.listen.host.com.bean.vo

data class HomeActivityListVO(
    val activityId: Int,
    val activityTitle: String,
    val activityType: Int,
    val showMore: Boolean,
    val specialData: List<HomeActivitySpecialListVO>,
    val activityData: List<HomeActivityBookListVO>,
    val total: Int
)
