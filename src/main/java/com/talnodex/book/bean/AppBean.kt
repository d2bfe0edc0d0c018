package com.talnodex.book.bean

/**
 * The latest app release; url is where its APK is downloaded from.
 */
data class AppBean(
    val versionCode: Int,
    val version: String?,
    val content: String?,
    val url: String
)
