/*
 * Holds a list of RecordData entries alongside integer page and pageSize values.
 */
package com.talnodex.book.bean

data class ReadRecordBean(
    val list: List<RecordData>,
    val page: Int,
    val pageSize: Int
)
