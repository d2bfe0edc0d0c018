/*
 * Immutable item holding parentTitle, groupName, an integer type and nullable Album content.
 */
package com.talnodex.book.bean

data class BookShelfItemBean(
    val parentTitle: String,
    val type: Int,
    val groupName: String,
    val content: Album?

)
