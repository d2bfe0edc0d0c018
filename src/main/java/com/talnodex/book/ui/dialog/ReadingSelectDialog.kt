/*
 * Lets the user toggle three reading options: auto paging, moving on to the next book, and showing
 * the translation. Each option is kept as an integer preference under its own key. init loads the
 * stored values into the switches and only then attaches listeners. From then on, each toggle
 * notifies OnCheckedChangeListener and writes 1 or 0 back. The switches' starting state comes only
 * from the preferences, not from values passed to Builder.
 */
package com.talnodex.book.ui.dialog

import app.player.FocusStyleHelper
import com.talnodex.book.R
import com.talnodex.book.databinding.DialogReadSettingBinding
import com.talnodex.lib_base.base.BaseDialogFragment
import com.talnodex.lib_base.utils.SharePreferenceUtils

class ReadingSelectDialog : BaseDialogFragment<DialogReadSettingBinding>() {

    private var mListener: OnCheckedChangeListener? = null

    private var mTitle: String? = null
    private var mMsg: String? = null
    private var mIsAutoRead: Boolean? = null
    private var mIsAutoNextBook: Boolean? = null
    private var mIsShowChinese: Boolean? = null

    private fun initClick() {

        // Every change both notifies the listener and saves the state; stored values are 1 for on
        // and 0 for off, with -1 as the default when nothing has been stored yet.
        mBind.autoReadSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mListener?.onAutoPagerChange(isChecked)
            SharePreferenceUtils("auto_pager", -1).value = if (isChecked) 1 else 0
        }

        mBind.autoNextBookSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mListener?.onAutoNextBookChange(isChecked)
            SharePreferenceUtils("auto_next_book", -1).value = if (isChecked) 1 else 0
        }

        mBind.showChineseSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mListener?.onShowTranslateChange(isChecked)
            SharePreferenceUtils("show_translate", -1).value = if (isChecked) 1 else 0
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.dialog_read_setting
    }

    override fun init() {


        ///自动阅读
        val autoState: Int = SharePreferenceUtils("auto_pager", -1).value
        // Only a stored 1 checks the switch, so a first run with nothing stored (-1) starts
        // unchecked, as does a stored 0.
        mBind.autoReadSwitch.setChecked(autoState == 1)

        ///自动下一本书
        val autoNextState: Int = SharePreferenceUtils("auto_next_book", -1).value
        mBind.autoNextBookSwitch.setChecked(autoNextState == 1)
        ////中文翻译
        val showTranslate: Int = SharePreferenceUtils("show_translate", -1).value
        mBind.showChineseSwitch.setChecked(showTranslate == 1)


        // Listeners are attached after the initial setChecked calls, so restoring the state fires
        // no callbacks and rewrites no preferences; attaching them earlier would notify the
        // listener each time the dialog opens.
        initClick()

        FocusStyleHelper.bindFocusBackground(requireContext(), mBind.autoReadSwitch)
        FocusStyleHelper.bindFocusBackground(requireContext(), mBind.autoNextBookSwitch)
        FocusStyleHelper.bindFocusBackground(requireContext(), mBind.showChineseSwitch)
        // Auto read gets initial focus, so key navigation starts at the first switch.
        mBind.autoReadSwitch.setFocusable(true)
        mBind.autoReadSwitch.setFocusableInTouchMode(true)
        mBind.autoReadSwitch.requestFocus()
        mBind.autoReadSwitch.requestFocusFromTouch()
    }

    override fun observe() {
    }

    /**
     * The switch listeners read mListener when a change happens, so a listener set here after
     * showing is the one that gets notified.
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.mListener = listener
    }

    interface OnCheckedChangeListener {
        fun onAutoPagerChange(state: Boolean)
        fun onAutoNextBookChange(state: Boolean)

        fun onShowTranslateChange(state: Boolean)
    }


    class Builder {

        private var mTitle: String? = null
        private var mMsg: String? = null
        private var mIsAutoRead: Boolean? = null
        private var mIsAutoNextBook: Boolean? = null
        private var mIsShowChinese: Boolean? = null
        private var mOnCheckedChangeListener: OnCheckedChangeListener? = null


        fun setTitle(title: String?): Builder {
            this.mTitle = title
            return this
        }

        fun setMsg(msg: String?): Builder {
            this.mMsg = msg
            return this
        }

        fun setAutoRead(isAutoRead: Boolean?): Builder {
            this.mIsAutoRead = isAutoRead
            return this
        }

        fun setAutoNextBook(isAutoNextBook: Boolean?): Builder {
            this.mIsAutoNextBook = isAutoNextBook
            return this
        }


        fun setShowChinese(isShowChinese: Boolean?): Builder {
            this.mIsShowChinese = isShowChinese
            return this
        }

        fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener): Builder {
            this.mOnCheckedChangeListener = onCheckedChangeListener
            return this
        }

        /**
         * Builder copies its fields and its listener into the new dialog; calling
         * setOnCheckedChangeListener afterwards replaces that listener.
         */
        fun build(): ReadingSelectDialog {
            val dialog = ReadingSelectDialog()
            dialog.mTitle = mTitle
            dialog.mMsg = mMsg
            dialog.mIsAutoRead = mIsAutoRead
            dialog.mIsAutoNextBook = mIsAutoNextBook
            dialog.mIsShowChinese = mIsShowChinese
            dialog.mListener = mOnCheckedChangeListener
            return dialog
        }

    }

}
