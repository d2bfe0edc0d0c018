/*
 * Pairs a list of string ids with a single integer pos.
 */
package com.talnodex.book.bean

data class ReadInfo(
    val id: List<String>,
    val pos: Int
)
