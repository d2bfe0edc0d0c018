/*
 * Holds a string payload in data together with a recordId string.
 */
package com.talnodex.book.bean

data class BookDetailBean(
    val `data`: String,
    val recordId: String
)
