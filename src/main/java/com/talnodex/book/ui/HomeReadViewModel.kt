/*
 * Checks for a newer app build, downloads the apk and starts its installer. getAppVersion fills
 * appBeanData through the repository. download clears and recreates a MyDownload folder, collects
 * DownloadGO's status flow in viewModelScope, and on success posts an installable Uri to
 * installUriData. openAPK takes such a Uri and opens the package installer with it from the
 * application context.
 */
package com.talnodex.book.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnodex.book.bean.AppBean
import com.talnodex.lib_base.BaseApp
import com.talnodex.lib_base.base.BaseViewModel
import com.talnodex.lib_base.flowdown.DownloadGO
import com.talnodex.lib_base.flowdown.DownloadStatus
import com.talnodex.lib_base.flowdown.LogUtil
import com.talnodex.lib_base.http.RespStateData
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class HomeReadViewModel(private val repo: HomeReadRepo) : BaseViewModel() {

    /**
     * getAppVersion fills this for the "tv" app type; observers read the version result from it.
     */
    var appBeanData: RespStateData<AppBean> = RespStateData()
    /**
     * This is set after a successful download. It holds a file Uri below API 24 and a FileProvider
     * content Uri from API 24 on, and it may be null when the success status carries no file.
     */
    var installUriData: MutableLiveData<Uri> = MutableLiveData()

    /**
     * 获得系统内置存储 磁盘路径
     */
    private fun getInnerSDCardPath(context: Context): String {
        // The app-specific external files directory is used when external storage is mounted.
        // Internal filesDir is used when storage is not mounted or getExternalFilesDir returns
        // null. Either result ends with a separator.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.getExternalFilesDir(null)?.let { return it.absolutePath + File.separator }
        }
        return context.filesDir.absolutePath + File.separator
    }

    /**
     * 下载包的路径
     */
    private fun getTargetParentFile(): File? {
        val sdcardPath: String = getInnerSDCardPath(BaseApp.context)
        val file = File("$sdcardPath/MyDownload")
        try {
            // Earlier downloads are wiped: plain files inside are deleted, then the folder itself.
            // Nested subfolders are left in place, and in that case the folder is not removed.
            if (file.exists()) {
                for (subFile in file.listFiles()) {
                    if (!subFile.isDirectory) {
                        subFile.delete()
                    }
                }
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        return file
    }


    /**
     * 下载文件
     */
    fun download(url: String) {
        // startTime is taken before the folder is cleared, so the success log reports the total
        // elapsed milliseconds.
        val startTime = System.currentTimeMillis()
        LogUtil.d("startTime:$startTime")
        val path = getTargetParentFile() ?: return
        viewModelScope.launch {
            // collect suspends until the flow completes, so the "处理完成" log runs only after the
            // download has finished or failed.
            DownloadGO.download(url, path.path).collect(FlowCollector { result: DownloadStatus ->
                when (result) {
                    is DownloadStatus.onFail -> {
                        LogUtil.d("下载失败 error：" + result.error)
                    }
                    is DownloadStatus.onProgress -> {
                        LogUtil.d("currentThread:" + Thread.currentThread().name)
                        LogUtil.d("progress：" + result.progress)
                    }
                    is DownloadStatus.onSuccess -> {
                        LogUtil.d("耗时:" + (System.currentTimeMillis() - startTime))
                        LogUtil.d("currentThread:" + Thread.currentThread().name)
                        LogUtil.d("onSuccess file：" + result.file?.path)
                        // Below API 24 a plain file Uri is used. From API 24 on, the file is
                        // exposed through the FileProvider authority instead.
                        val uri: Uri? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Uri.fromFile(result.file)
                        } else {
                            result.file?.let {

                                FileProvider.getUriForFile(
                                    BaseApp.context,
                                    "com.talnodex.book.fileprovider",  //如果安卓api>=24,需要在androidMainifest.xml文件中配置provider
                                    it
                                )
                            }
                        }

                        // The collector runs in viewModelScope's main dispatcher, so value can be
                        // assigned directly rather than posted.
                        installUriData.value = uri
                    }
                    else -> {
                        LogUtil.d("下载失败")
                    }
                }
            })
            LogUtil.d("处理完成")
        }
    }

    fun getAppVersion() {
        // coroutineLaunch comes from BaseViewModel. The result is delivered into appBeanData
        // rather than returned.
        coroutineLaunch { repo.getAppVersion("tv", appBeanData) }
    }

    /**
     * 打开下载的apk进行安装
     */
    fun openAPK(content: Uri) {

        val intent = Intent(Intent.ACTION_VIEW)
        // content is the URI that download made for the file: a content URI from API 24, else a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This lets the installer read the content Uri that FileProvider granted.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(
            content,
            "application/vnd.android.package-archive"
        )
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApp.context.startActivity(intent)
    }

}
