/*
 * Bundles the loop entries and activity lists into one immutable value; activity is nullable and
 * defaults to null when omitted.
 */
package ylts.listen.host.com.bean

import ylts.listen.host.com.bean.vo.HomeActivityListVO
import ylts.listen.host.com.bean.vo.HomeListVO
import ylts.listen.host.com.bean.vo.LoopVO

data class HomeResult (
    val loop: List<LoopVO>,
    val list: List<HomeActivityListVO>,
    // 旧版首页（HomeRootFragment）的活动列表
    val activity: List<HomeListVO>? = null
)
