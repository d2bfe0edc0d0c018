/*
 * Shows a first-launch agreement step and then hands off to the login screen. One second after
 * init, the weak handler checks the first_use preference: any stored value skips straight on,
 * otherwise the agreement panel appears with focus on the confirm control. The isAgree flag,
 * flipped by one click handler, decides whether confirming stores the first_use marker or only
 * shows a toast. onDestroy drops pending handler posts so the delayed check cannot run after the
 * activity is gone.
 */
package com.talnodex.book.ui

import android.content.Intent
import android.os.Message
import android.view.KeyEvent
import android.view.View

import com.talnodex.book.R
import com.talnodex.book.databinding.ActivityWelcomeBinding
import com.talnodex.book.ui.login.WXLoginActivity
import com.talnodex.lib_base.base.BaseActivity
import com.talnodex.lib_base.utils.SharePreferenceUtils
import com.talnodex.lib_base.utils.ToastUtil
import com.talnodex.lib_base.utils.WeakHandler

import app.player.FocusStyleHelper

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>(), WeakHandler.IHandler {
    private val weakHandler: WeakHandler = WeakHandler(this)
    /**
     * Starts false on every creation and is never saved, so agreement must be given again whenever
     * the panel is shown.
     */
    private var isAgree = false
    override fun getLayoutID(): Int {
        return R.layout.activity_welcome
    }

    override fun init() {
        initClick()
        startWelcomeView()
    }

    private fun initClick() {
        mBind.k.setOnClickListener {
            gotoPage("https://app.example/setting/protocol")
        }
        mBind.l.setOnClickListener {
            gotoPage("https://app.example/setting/privacy")
        }
        mBind.a.setOnClickListener {
            isAgree = !isAgree
            mBind.a.setImageResource(if (isAgree) R.mipmap.ic_check_selected else R.mipmap.ic_check_unselected)
        }
        mBind.f.setOnClickListener {
            // Storing any non-empty value here makes showPrivacyDialog skip the panel on every
            // later launch.
            if (isAgree) {
                SharePreferenceUtils("first_use", "").setValue(
                    "use"
                )
                startJumpHome()
            } else {
                ToastUtil.showMsg("请先同意用户协议和隐私政策！")
            }
        }
        mBind.b.setOnClickListener {
            finish()
        }
    }

    private fun gotoPage(url: String) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    private fun startWelcomeView() {
        weakHandler.postDelayed({
            showPrivacyDialog()
        }, 1000)
    }

    private fun showPrivacyDialog() {
        val use = SharePreferenceUtils(
            "first_use",
            ""
        ).value
        if (use.isNotEmpty()) {
            startJumpHome()
            return
        }
        // Swapping visibility replaces the initial view with the panel; the focus setup below lets
        // key navigation reach the controls and starts on the confirm control without touch.
        mBind.g.visibility = View.GONE
        mBind.h.visibility = View.VISIBLE
        FocusStyleHelper.bindFocusBackgroundColor(this, mBind.a)
        FocusStyleHelper.bindFocusBackgroundColor(this, mBind.k)
        FocusStyleHelper.bindFocusBackgroundColor(this, mBind.l)
        mBind.f.isFocusable = true
        mBind.f.isFocusableInTouchMode = true
        mBind.f.requestFocus()
        mBind.f.requestFocusFromTouch()
    }

    private fun startJumpHome() {
        val loginTime = SharePreferenceUtils("login_time", -1L).value as Long
        // The window is 15 * 24 * 3600 * 1000 = 1,296,000,000 ms (15 days), which still fits in
        // Int; a stamp exactly that old counts as expired because the test is >=, and a missing
        // stamp (-1) also clears the token.
        if (loginTime == -1L || System.currentTimeMillis() - loginTime >= 15 * 24 * 3600 * 1000) {
            //无令牌，或者令牌过期，下次进入的时候重新请求
            SharePreferenceUtils.clearPreference("login_time")
            SharePreferenceUtils.clearPreference("token")
        }
        // Login opens whether or not the token was cleared; finish keeps this screen out of the
        // back stack.
        startActivity(Intent(this, WXLoginActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        weakHandler.removeCallbacksAndMessages(null)
    }

    override fun observe() {
    }

    override fun handleMsg(msg: Message?) {
    }

    /**
     * Back ends the activity directly and consumes the event instead of passing it to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
