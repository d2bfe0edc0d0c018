/*
 * Holds an id and a title; as a data class it compares by value.
 */
package com.talnodex.book.bean

data class AlbumBean(
    val id: String,
    val title: String
)
