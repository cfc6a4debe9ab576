/*
 * Mutable holder with a no-arg constructor, so entries are built by assigning each property.
 */
package ylts.listen.host.com.bean.vo

/**
 * 查询书籍更新状态时上传的书架书籍，systemTime为最后收听时间（秒）
 */
class BookListenVO {
    var bookId: String = ""
    var systemTime: Long = 0
}
