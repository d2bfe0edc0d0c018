/*
 * Exposes the login requests as coroutine jobs: each public method runs its repository call inside
 * coroutineLaunch and hands it one of the RespStateData holders below, which the screen observes
 * for results.
 */
package com.talnodex.book.ui.login

import com.talnodex.book.bean.TokenBean
import com.talnodex.book.bean.UserBean
import com.talnodex.book.bean.WXLoginBean
import com.talnodex.lib_base.base.BaseViewModel
import com.talnodex.lib_base.http.RespStateData
import com.talnodex.lib_base.utils.DeviceInfoUtils

class UserLoginViewModel(private val wxLoginRepo: WXLoginRepo) : BaseViewModel() {

    var wxLoginBeanData = RespStateData<WXLoginBean>()
    var bindData = RespStateData<String>()
    /**
     * Shared by QR-code and phone login, so an observer of this holder gets tokens from either
     * path without knowing which one produced them.
     */
    var tokenBeanData = RespStateData<TokenBean>()
    var userBeanData = RespStateData<UserBean>()

    fun bindCheckId(checkId: String) {
        coroutineLaunch {
            wxLoginRepo.bindLoginCheckId(checkId, bindData)
        }
    }

    fun getLoginImg() {
        coroutineLaunch {
            wxLoginRepo.getWXLoginImg(wxLoginBeanData)
        }
    }

    fun getLoginInfo(checkId: String) {
        coroutineLaunch {
            wxLoginRepo.getLoginInfo(checkId, tokenBeanData)
        }
    }

    /**
     * 手机号登录
     */
    fun getPhoneLoginInfo(phoneNum: String, code: String) {
        coroutineLaunch {
            wxLoginRepo.getPhoneLoginInfo(phoneNum, code, tokenBeanData)
        }
    }

    fun getUserInfo() {
        coroutineLaunch {
            // Sends the device description with the request.
            wxLoginRepo.getUserInfo(DeviceInfoUtils.deviceJson(), userBeanData)
        }
    }
}
