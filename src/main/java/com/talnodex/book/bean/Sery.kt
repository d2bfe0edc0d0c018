/*
 * Immutable record with a title, cover, status and a list of Album entries; numeric-looking fields
 * such as total are kept as strings.
 */
package com.talnodex.book.bean

data class Sery(
    val album: List<Album>,
    val cover: String,
    val createTime: String,
    val description: Any,
    val id: String,
    val qrCode: String,
    val status: String,
    val title: String,
    val total: String,
    val userId: String
)
