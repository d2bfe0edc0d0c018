package com.talnodex.lib_base.utils

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * A main-thread handler for posted tasks that holds its owner only weakly.
 */
class WeakReferenceHandler<T>(referent: T) : Handler(Looper.getMainLooper()) {
    private val reference = WeakReference(referent)
}
