/*
 * The three outcomes a download reports: a failure with its error, a progress step, or success
 * with the written file.
 */
package com.talnodex.lib_base.flowdown

import java.io.File

sealed class DownloadStatus {
    class onFail(val error: Throwable) : DownloadStatus()

    /**
     * progress is a percentage, 0 to 100.
     */
    class onProgress(val progress: Int) : DownloadStatus()

    class onSuccess(val file: File?) : DownloadStatus()
}
