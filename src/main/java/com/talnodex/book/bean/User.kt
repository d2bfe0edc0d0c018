/*
 * Holds a non-null id and nickname; as a data class it compares by value.
 */
package com.talnodex.book.bean

data class User(
    val id: String,
    val nickname: String
)
