/*
 * Callback contract reporting a clicked or focused item with its position.
 */
package com.talnodex.book.ui.bookshelf.click

interface OnItemClickListener<T> {
    fun onItemClick(data: T, pos: Int)
    fun onItemFocus(data: T, pos: Int)
}
