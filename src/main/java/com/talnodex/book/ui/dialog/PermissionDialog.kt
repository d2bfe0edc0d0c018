/*
 * Shows a two-button dialog from the dialog_permission layout and sends OK and Cancel presses to
 * one OnClickListener. The listener comes either from Builder before showing or from
 * setOnClickListener afterwards. init wires the buttons and then moves focus to OK, so key
 * navigation starts there.
 */
package com.talnodex.book.ui.dialog

import android.annotation.SuppressLint
import com.talnodex.book.R
import com.talnodex.book.databinding.DialogPermissionBinding
import com.talnodex.lib_base.base.BaseDialogFragment

class PermissionDialog : BaseDialogFragment<DialogPermissionBinding>() {

    private var mListener: OnClickListener? = null

    private var mVersion: String? = null

    private var mContent: String? = null


    /**
     * With no listener set, both buttons do nothing because the calls are null-safe.
     */
    private fun initClick() {
        mBind.okButton.setOnClickListener {
            mListener?.onOk()
        }

        mBind.cancelButton.setOnClickListener {
            mListener?.onCancel()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.dialog_permission
    }

    @SuppressLint("SetTextI18n")
    override fun init() {

        initClick()
        // Making OK focusable, also in touch mode, lets both focus requests land on it, so focus
        // starts on OK whether or not the device is in touch mode.
        mBind.okButton.setFocusable(true)
        mBind.okButton.setFocusableInTouchMode(true)
        mBind.okButton.requestFocus()
        mBind.okButton.requestFocusFromTouch()
    }

    override fun observe() {
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.mListener = listener
    }

    interface OnClickListener {
        fun onOk()

        fun onCancel()
    }


    class Builder {

        private var mOnClickListener: OnClickListener? = null


        fun setOnClickListener(onClickListener: OnClickListener): Builder {
            this.mOnClickListener = onClickListener
            return this
        }

        fun build(): PermissionDialog {
            val dialog = PermissionDialog()
            dialog.mListener = mOnClickListener
            return dialog
        }

    }

}
