/*
 * Groups an album, its list of BookData entries and a shareUser.
 */
package com.talnodex.book.bean

data class BookListBean(
    val album: AlbumData,
    val list: List<BookData>,
    val shareUser: ShareUser
)
