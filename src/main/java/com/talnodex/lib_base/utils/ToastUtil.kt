/*
 * Shows short toasts from the application context. init must run before showMsg, or reading the
 * lateinit context throws.
 */
package com.talnodex.lib_base.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun showMsg(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
