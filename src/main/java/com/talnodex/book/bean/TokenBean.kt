/*
 * Wraps a single non-null token string, compared by value as a data class.
 */
package com.talnodex.book.bean

data class TokenBean(
    val token: String
)
