/*
 * Holds the same six String fields as Setting, but as a separate type that cannot be passed where
 * Setting is expected.
 */
package com.talnodex.book.bean

data class SettingData(
    val createTime: String,
    val id: String,
    val limitNum: String,
    val orientation: String,
    val orientationName: String,
    val userId: String
)
