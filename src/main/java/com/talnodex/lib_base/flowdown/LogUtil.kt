/*
 * Writes debug messages to the platform log under the tag LogUtil.
 */
package com.talnodex.lib_base.flowdown

import android.util.Log

object LogUtil {
    fun d(msg: String) {
        Log.d("LogUtil", msg)
    }
}
