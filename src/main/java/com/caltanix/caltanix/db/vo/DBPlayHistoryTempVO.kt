/*
 * Pairs a book id with its insert date as one value.
 */
package com.caltanix.caltanix.db.vo

data class DBPlayHistoryTempVO(val bookId: Int, val insertDate: Long)
