/*
 * Holds a list of Sery entries together with one User value.
 */
package com.talnodex.book.bean

data class BookShelfGroupBean(
    val series: List<Sery>,
    val user: User
)
