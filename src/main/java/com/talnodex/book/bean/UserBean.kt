package com.talnodex.book.bean

/**
 * vipExpire is a "yyyy-MM-dd HH:mm:ss" date.
 */
data class UserBean(
    val nickname: String?,
    val avatar: String?,
    val vipExpire: String?
)
