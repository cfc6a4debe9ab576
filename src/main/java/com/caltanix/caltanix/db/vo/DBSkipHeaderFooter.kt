/*
 * Per-book skip values for header and footer, both stored as integers.
 */
package com.caltanix.caltanix.db.vo

data class DBSkipHeaderFooter(val bookId: Int,
                              val skipHeader: Int,
                              val skipFooter: Int)
