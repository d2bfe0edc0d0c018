/*
 * Immutable record of one book entry; every field is a String except status and zip, which are
 * typed Any.
 */
package com.talnodex.book.bean

data class BookData(
    val albumId: String,
    val audio: String,
    val cover: String,
    val createTime: String,
    val id: String,
    val index: String,
    val pageNum: String,
    val pageType: String,
    val read: String,
    val resourceId: String,
    val status: Any,
    val title: String,
    val version: String,
    val zip: Any
)
