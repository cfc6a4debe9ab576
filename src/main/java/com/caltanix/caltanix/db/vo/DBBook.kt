package com.caltanix.caltanix.db.vo

/**
 * 书籍
 */
data class DBBook(
        val bookId: Int,
        val bookTitle: String,
        val bookImage: String,
        val bookDesc: String,
        val bookUpdateStatus: Int,
        val bookHost: String,
        val hostImage: String?,
        val bookImageColor: String?)
