/*
 * Immutable record of a user's limit and orientation fields, all typed String.
 */
package com.talnodex.book.bean

data class Setting(
    val createTime: String,
    val id: String,
    val limitNum: String,
    val orientation: String,
    val orientationName: String,
    val userId: String
)
