/*
 * One paged result: a mutable CollectInfo list plus page, pageSize and total.
 */
package com.talnodex.book.bean

data class CollectBean(
    val list: MutableList<CollectInfo>,
    val page: Int,
    val pageSize: Int,
    val total: Int
)
