/*
 * Base fragment that inflates its layout as a data binding in onCreateView. It then calls
 * initVariable, observe and init in that order and returns the root. Subclasses supply the layout
 * id and the two abstract steps, the other hooks are optional for a host, and the loading helpers
 * delegate to LoadingViewUtil.
 */
package com.talnodex.lib_base.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.talnodex.lib_base.widget.LoadingViewUtil

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {
    lateinit var mBind: T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBind = DataBindingUtil.inflate(inflater, getLayoutID(), container, false)
        // The owner is the view lifecycle, not the fragment, so LiveData bindings stop when the
        // view is destroyed even if the fragment stays alive.
        mBind.lifecycleOwner = viewLifecycleOwner
        initVariable()
        observe()
        init()
        return mBind.root
    }

    abstract fun getLayoutID(): Int

    open fun initVariable() {}

    abstract fun observe()

    abstract fun init()

    /**
     * Called by the host when this page is selected.
     */
    open fun loadData() {}

    /**
     * Keys the host hands on first; true means consumed.
     */
    open fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean = false

    open fun setFirstFocus() {}

    fun showLoadingDialog() {
        LoadingViewUtil.showLoadingDialog(requireContext(), true)
    }

    fun dismissLoadingDialog() {
        LoadingViewUtil.dismissLoadingDialog()
    }
}
