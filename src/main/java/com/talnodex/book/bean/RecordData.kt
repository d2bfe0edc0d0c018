/*
 * Immutable record of five non-null strings, with equality and hashCode taken from all five.
 */
package com.talnodex.book.bean

data class RecordData(
    val cover: String,
    val createTime: String,
    val id: String,
    val title: String,
    val mDate: String
)
