/*
 * Reads the app's own version code from PackageManager and returns 0 when the package lookup
 * fails.
 */
package com.talnodex.lib_base.utils

import android.content.Context
import android.content.pm.PackageManager

object AppInfoUtils {

    /**
     * 获取版本号(内部识别号)
     */
    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        val pm = context.packageManager
        try {
            // Flags 0 asks only for basic package info, which includes the version code.
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionCode =  pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }
}
