/*
 * Mutable banner entry. color starts at 0 and imageUrl at null until assigned.
 */
package ylts.listen.host.com.bean.vo

/**
 * 首页轮播图和从图片取出的背景色
 */
class HomeBannerVO {
    var imageUrl: String? = null
    var color: Int = 0
}
