/*
 * Streams a download as a cold Flow of DownloadStatus. Nothing runs until the flow is collected,
 * and the blocking OkHttp call and the disk writes run on Dispatchers.IO. Any exception, including
 * the HTTP failure thrown below, becomes one onFail emission instead of reaching the collector.
 */
package com.talnodex.lib_base.flowdown

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

object DownloadGO {
    /**
     * Downloads url into dirPath under the url's last path segment, on the IO dispatcher. Emits
     * onProgress for each new percent (when the size is known), then onSuccess with the file, or
     * onFail with the error.
     */
    fun download(url: String, dirPath: String): Flow<DownloadStatus> = flow {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
            // The file name is the text after the last slash with any query removed, falling back
            // to download. For a/b/book.apk?x=1 this gives book.apk, and an existing file of that
            // name is overwritten.
            val file = File(dirPath, url.substringAfterLast('/').substringBefore('?').ifEmpty { "download" })
            val total = body.contentLength()
            var done = 0L
            var percent = -1
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val count = input.read(buffer)
                        if (count == -1) break
                        output.write(buffer, 0, count)
                        done += count
                        // contentLength is -1 when the server gives no size, so no progress is
                        // emitted and only onSuccess follows.
                        if (total > 0) {
                            // Integer percent: 512 of 2048 bytes gives 25. A value is emitted only
                            // when it changes, so a download sends at most 101 progress events.
                            val now = (done * 100 / total).toInt()
                            if (now != percent) {
                                percent = now
                                emit(DownloadStatus.onProgress(percent))
                            }
                        }
                    }
                }
            }
            emit(DownloadStatus.onSuccess(file))
        }
    }.catch { emit(DownloadStatus.onFail(it)) }.flowOn(Dispatchers.IO)
}
