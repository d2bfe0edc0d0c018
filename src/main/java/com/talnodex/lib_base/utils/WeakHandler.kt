package com.talnodex.lib_base.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A main-thread handler that passes messages to its owner, held weakly so a pending message does
 * not keep a finished screen alive.
 */
class WeakHandler(handler: IHandler) : Handler(Looper.getMainLooper()) {
    private val reference = WeakReference(handler)

    override fun handleMessage(msg: Message) {
        reference.get()?.handleMsg(msg)
    }

    interface IHandler {
        fun handleMsg(msg: Message?)
    }
}
