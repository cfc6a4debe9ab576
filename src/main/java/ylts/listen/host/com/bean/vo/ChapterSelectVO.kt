/*
 * Mutable entry for the chapter range picker. page and count default to 0 until assigned.
 */
package ylts.listen.host.com.bean.vo

/**
 * 章节分页选择的一项，name如"1~50"
 */
class ChapterSelectVO {
    var page: Int = 0
    var count: Int = 0
    var name: String = ""
}
