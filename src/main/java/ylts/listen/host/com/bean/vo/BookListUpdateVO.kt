package ylts.listen.host.com.bean.vo

/**
 * 书架书籍是否有更新
 */
data class BookListUpdateVO(
    val bookId: String,
    val isUpdate: Boolean
)
