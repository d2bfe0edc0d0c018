/*
 * Groups an album, a book, a nextId string and a list of Page entries.
 */
package com.talnodex.book.bean

data class ReadPageBean(
    val album: AlbumBean,
    val book: BookBean,
    val nextId: String,
    val pages: List<Page>
)
