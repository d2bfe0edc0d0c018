/*
 * Announces an available update with a version line and a description, and reports OK or Cancel to
 * an OnClickListener. Builder carries the version, the content and the listener into the dialog's
 * fields. init reads these fields when the view is set up, so they must be set before the dialog
 * is shown. OK gets initial focus so that key navigation starts on it.
 */
package com.talnodex.book.ui.dialog

import android.annotation.SuppressLint
import com.talnodex.book.R
import com.talnodex.book.databinding.DialogUpdateBinding
import com.talnodex.lib_base.base.BaseDialogFragment

class UpdateAppDialog : BaseDialogFragment<DialogUpdateBinding>() {

    private var mListener: OnClickListener? = null

    private var mVersion: String? = null

    private var mContent: String? = null


    /**
     * Because the calls are null-safe, presses are ignored when no listener was given.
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
        return R.layout.dialog_update
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // The version is appended after a fixed prefix, so a null version shows as the text
        // "null", while a null content leaves the content view empty.
        mBind.versionView.setText("发现新版本: " + mVersion)
        mBind.contentView.setText(mContent)
        initClick()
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

        private var mVersion: String? = null

        private var mContent: String? = null

        fun setVersion(version: String?): Builder {
            this.mVersion = version
            return this
        }

        fun setContent(content: String?): Builder {
            this.mContent = content
            return this
        }

        fun setOnClickListener(onClickListener: OnClickListener): Builder {
            this.mOnClickListener = onClickListener
            return this
        }

        fun build(): UpdateAppDialog {
            val dialog = UpdateAppDialog()
            dialog.mVersion = mVersion
            dialog.mContent = mContent
            dialog.mListener = mOnClickListener
            return dialog
        }

    }

}
