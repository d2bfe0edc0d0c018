/*
 * A helper for permission results that only logs.
 */
package com.talnodex.lib_base.utils

import android.content.pm.PackageManager
import android.util.Log

object PermissionUtils {
    /**
     * Logs each permission of the request that was not granted.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissions.forEachIndexed { i, permission ->
            if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                Log.d("PermissionUtils", "request $requestCode denied: $permission")
            }
        }
    }
}
