/*
 * Stores the application context in a companion property when the app starts, so code without a
 * Context can reach it; reading it before onCreate throws.
 */
package com.talnodex.lib_base

import android.app.Application
import android.content.Context
import kotlin.properties.Delegates

/**
 * 基础application
 */
abstract class BaseApp : Application() {
    /**
     * 释放替换默认参数
     * 1.context
     */
    companion object { var context: Context by Delegates.notNull() }
    override fun onCreate() {
        super.onCreate()
        context = applicationContext;
    }
}
