/*
 * Immutable page record in which audioFile, chinese and image may be null, while audioTime,
 * startTime and endTime are doubles.
 */
package com.talnodex.book.bean

data class Page(
    val audioFile: String?,
    val audioTime: Double,
    val bookId: String,
    val chinese: String?,
    val createTime: String,
    val endTime: Double,
    val english: String,
    val extra: String,
    val id: String,
    val image: String?,
    val page: String,
    val showEnglish: String,
    val startTime: Double
)
