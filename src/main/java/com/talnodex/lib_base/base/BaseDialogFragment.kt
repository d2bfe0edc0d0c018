/*
 * Base for data-bound dialog fragments. onCreateView inflates the subclass layout into mBind, then
 * calls initVariable, observe and init in that order, so subclasses may use mBind from
 * initVariable onward. Each time the dialog starts, onStart sets its width to 40% of the screen
 * width. onDestroy unbinds mBind and hides the shared loading dialog.
 */
package com.talnodex.lib_base.base

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.talnodex.lib_base.widget.LoadingViewUtil

abstract class BaseDialogFragment<T : ViewDataBinding> : DialogFragment() {
    val TAG: String = this.javaClass.simpleName
    /**
     * Set in onCreateView; reading it before then throws, and after onDestroy it is unbound.
     */
    lateinit var mBind: T
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for showLoadingDialog, which needs a Context.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView: ")
        mBind = DataBindingUtil.inflate(inflater, getLayoutID(), container, false)
        // Lets LiveData bindings in the layout update while this fragment's lifecycle is active.
        mBind.lifecycleOwner = this
        // Removes the title bar; this is done before the dialog's content is set, which requesting
        // a window feature requires.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initVariable()
        observe()
        init()
        return mBind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: ")
        mBind.unbind()
        dismissLoadingDialog()
    }

    override fun onStart() {
        super.onStart()
        initSetWidth()
    }

    /**
     * 设置宽
     */
    open fun initSetWidth() {
        val dialogWindow = dialog ?: return
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Example: on a 1080-pixel-wide screen the dialog is 432 pixels wide and its height wraps
        // its content. With no activity, dm keeps its zero defaults and the width becomes 0.
        dialogWindow.window?.setLayout ((dm.widthPixels*0.4).toInt(),WindowManager.LayoutParams.WRAP_CONTENT)
    }

    abstract fun getLayoutID(): Int

    /**
     * 可选 init成员变量？ 视图layout）以及子view接受传递参数后，初始化viewModel
     */
    open fun initVariable() {}

    abstract fun observe()

    abstract fun init()

    fun showLoadingDialog() {
        Log.d(TAG, TAG + "showLoadingDialog: ")
        LoadingViewUtil.showLoadingDialog(mContext, true)
    }

    fun dismissLoadingDialog() {
        Log.d(TAG, TAG + "dismissLoadingDialog: ")
        LoadingViewUtil.dismissLoadingDialog()
    }
}
