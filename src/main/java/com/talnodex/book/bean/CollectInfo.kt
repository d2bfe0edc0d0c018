/*
 * Immutable value holding six non-null strings, compared field by field.
 */
package com.talnodex.book.bean

data class CollectInfo(
    val cover: String,
    val createTime: String,
    val id: String,
    val mDate: String,
    val read: String,
    val title: String
)
