package com.talnodex.lib_base.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar

/**
 * One loading dialog (a spinner) at a time; showing a new one replaces the old.
 */
object LoadingViewUtil {
    private var dialog: Dialog? = null

    fun showLoadingDialog(context: Context, cancelable: Boolean) {
        dismissLoadingDialog()
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun dismissLoadingDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
