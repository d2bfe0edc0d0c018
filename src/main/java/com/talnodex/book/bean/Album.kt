/*
 * Holds one album record as returned by the server.
 */
package com.talnodex.book.bean

/**
 * Every field is a non-null String except level, typed Any, so its shape is left to the
 * deserializer.
 */
data class Album(
    val cover: String,
    val createTime: String,
    val deleteTime: String,
    val description: String,
    val getStatus: String,
    val groupName: String,
    val id: String,
    val isFree: String,
    val lan: String,
    val level: Any,
    val readPercent: String,
    val resourceIds: String,
    val seriesId: String,
    val shareUser: String,
    val sort: String,
    val source: String,
    val status: String,
    val title: String,
    val total: String,
    val userAlbumId: String,
    val userId: String
)
