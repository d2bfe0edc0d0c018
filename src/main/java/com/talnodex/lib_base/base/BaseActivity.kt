package com.talnodex.lib_base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talnodex.lib_base.widget.LoadingViewUtil

/**
 * Keys keep the platform's handling here, BACK included; a screen that wants a key overrides
 * onKeyDown and calls the hooks below itself.
 */
abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    val TAG: String = this.javaClass.simpleName
    lateinit var mBind: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = DataBindingUtil.setContentView(this, getLayoutID())
        mBind.lifecycleOwner = this
        // Order matters: subclasses set up variables first, then observers, then the rest.
        initVariable()
        observe()
        init()
    }

    abstract fun getLayoutID(): Int

    open fun initVariable() {}

    abstract fun observe()

    abstract fun init()

    /**
     * Does not finish: each screen decides whether BACK leaves it.
     */
    open fun backFinish() {}

    open fun clickLeft() {}

    open fun clickRight() {}

    open fun clickTop() {}

    open fun clickBottom() {}

    open fun clickCenter() {}

    open fun showMenu() {}

    fun showLoadingDialog() {
        LoadingViewUtil.showLoadingDialog(this, true)
    }

    fun dismissLoadingDialog() {
        LoadingViewUtil.dismissLoadingDialog()
    }
}
