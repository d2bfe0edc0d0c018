/*
 * Immutable user record; phone, source, unionid and vipExpire are typed Any, so they take any
 * value but never null.
 */
package com.talnodex.book.bean

data class ShareUser(
    val avatar: String,
    val createTime: String,
    val id: String,
    val isLogin: String,
    val isPay: String,
    val nickname: String,
    val openid: String,
    val phone: Any,
    val source: Any,
    val unionid: Any,
    val vipExpire: Any
)
