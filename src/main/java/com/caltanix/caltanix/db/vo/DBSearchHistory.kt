/*
 * Row model for one search history entry: id, search key and timestamp.
 */
package com.caltanix.caltanix.db.vo

data class DBSearchHistory(var id: Int,
                           val searchKey: String,
                           val systemTime: Long
)
