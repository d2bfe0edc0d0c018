/*
 * Runs the QR-code login screen. init either goes straight to HomeReadActivity when a token is
 * stored or requests the QR image. A successful QR response shows the code and starts polling
 * getLoginInfo with its check id. Each token response end reschedules the poll on weakHandler, and
 * a token success saves the token and login time, then opens the home screen.
 */
package com.talnodex.book.ui.login

import android.content.Intent
import com.bumptech.glide.Glide
import com.talnodex.book.R
import com.talnodex.book.bean.TokenBean
import com.talnodex.book.bean.WXLoginBean
import com.talnodex.book.databinding.ActivityLoginBinding
import com.talnodex.book.ui.HomeReadActivity
import com.talnodex.lib_base.base.BaseActivity
import com.talnodex.lib_base.http.BaseStateObserver
import com.talnodex.lib_base.utils.SharePreferenceUtils
import com.talnodex.lib_base.utils.WeakReferenceHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class WXLoginActivity : BaseActivity<ActivityLoginBinding>() {

    private val userLoginViewModel: UserLoginViewModel by viewModel()

    private val weakHandler by lazy {
        WeakReferenceHandler(
            this
        )
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_login
    }

    override fun init() {

        // Any non-empty stored token counts as logged in; it is not checked with the server here.
        if (SharePreferenceUtils("token", "").value.toString().isNotEmpty()) {
            startActivity(Intent(this, HomeReadActivity::class.java))
            finish()
        } else {
            userLoginViewModel.getLoginImg()
        }
    }

    override fun observe() {

        userLoginViewModel.wxLoginBeanData.observe(this, object : BaseStateObserver<WXLoginBean>(null) {

            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
            }

            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            override fun getRespDataSuccess(it: WXLoginBean) {
                dismissLoadingDialog()

                Glide.with(this@WXLoginActivity).load(it.qr).into(mBind.logoImage)

                // First poll; later polls are scheduled from the token observer below.
                userLoginViewModel.getLoginInfo(it.check)

            }
        })


        userLoginViewModel.tokenBeanData.observe(this, object : BaseStateObserver<TokenBean>(null) {

            override fun getRespDataEnd() {

                // Poll the login state again until the QR code has been scanned
                weakHandler.postDelayed({
                    // Reads the check id again when the delayed task runs; if the QR data or its
                    // check id is null, no request is sent and polling stops.
                    userLoginViewModel.wxLoginBeanData.value?.data?.check?.let {
                        userLoginViewModel.getLoginInfo(it)
                    }
                }, 5000L)
            }

            override fun getRespDataSuccess(it: TokenBean) {

                SharePreferenceUtils("token", "").value = it.token
                // Stored as epoch milliseconds; -1 is the default before any login.
                SharePreferenceUtils("login_time", -1L).value = System.currentTimeMillis()

                startActivity(Intent(this@WXLoginActivity, HomeReadActivity::class.java))
                finish()

            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending poll so it cannot start a request after the screen is gone.
        weakHandler.removeCallbacksAndMessages(null)
    }

}
