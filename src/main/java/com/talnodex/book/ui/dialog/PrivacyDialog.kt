/*
 * Asks the user to accept the user agreement and the privacy policy before continuing, and reports
 * the choice through OnClickListener. The two link views pass a page address to gotoPrivacy. OK
 * reaches onOk only while the agree checkbox is ticked. Cancel, or releasing the back key, reaches
 * onCancel. The dialog is not cancelable, so the listener decides what happens after each choice.
 */
package com.talnodex.book.ui.dialog

import android.annotation.SuppressLint
import android.view.KeyEvent
import app.player.FocusStyleHelper
import com.talnodex.book.R
import com.talnodex.book.databinding.DialogPrivacyBinding
import com.talnodex.lib_base.base.BaseDialogFragment
import com.talnodex.lib_base.utils.ToastUtil

class PrivacyDialog : BaseDialogFragment<DialogPrivacyBinding>() {

    private var mListener: OnClickListener? = null

    private var mVersion: String? = null

    private var mContent: String? = null


    private fun initClick() {
        mBind.userAgreementView.setOnClickListener {
            mListener?.gotoPrivacy("https://www.vendor.example/setting/protocol")
        }

        mBind.privacyPolicyView.setOnClickListener {
            mListener?.gotoPrivacy("https://www.vendor.example/setting/privacy")
        }

        // With the checkbox unticked, a toast appears and the listener is not told, so a call to
        // onOk implies the box was ticked.
        mBind.okButton.setOnClickListener {

            if (mBind.agreeCheckBox.isChecked) {
                mListener?.onOk()
            } else {
                ToastUtil.showMsg("请先同意用户协议和隐私政策！")
            }
        }

        mBind.cancelButton.setOnClickListener {
            mListener?.onCancel()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.dialog_privacy
    }

    @SuppressLint("SetTextI18n")
    override fun init() {

        initClick()
        FocusStyleHelper.bindFocusBackgroundColor(requireContext(), mBind.agreeCheckBox)
        FocusStyleHelper.bindFocusBackgroundColor(requireContext(), mBind.userAgreementView)
        FocusStyleHelper.bindFocusBackgroundColor(requireContext(), mBind.privacyPolicyView)

        // Not cancelable, so back and outside taps don't close the dialog; the back key is
        // reported to the listener below instead.
        dialog?.setCancelable(false)
        // Releasing the back key counts as declining
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                // Handling only the release means one back press, which delivers both a down and
                // an up event, calls onCancel once.
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        mListener?.onCancel()
                    }
                }
            }
            // Returning false leaves the key event unconsumed for other handlers.
            false
        }
        mBind.okButton.setFocusable(true)
        mBind.okButton.setFocusableInTouchMode(true)
        mBind.okButton.requestFocus()
        mBind.okButton.requestFocusFromTouch()
    }


    override fun initSetWidth() {
    }

    override fun observe() {
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.mListener = listener
    }

    interface OnClickListener {
        fun onOk()

        fun onCancel()

        fun gotoPrivacy(url: String)
    }


    class Builder {

        private var mOnClickListener: OnClickListener? = null


        fun setOnClickListener(onClickListener: OnClickListener): Builder {
            this.mOnClickListener = onClickListener
            return this
        }

        fun build(): PrivacyDialog {
            val dialog = PrivacyDialog()
            // Builder copies only the listener; a later setOnClickListener call replaces it.
            dialog.mListener = mOnClickListener
            return dialog
        }

    }

}
