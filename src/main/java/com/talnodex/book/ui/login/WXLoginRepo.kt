/*
 * Wraps each UserApi login or user call in BaseRepo's dealResp. The request goes in as a lambda,
 * along with the caller's RespStateData. The methods return nothing, so callers must supply and
 * watch that holder for the outcome.
 */
package com.talnodex.book.ui.login

import com.talnodex.book.api.UserApi
import com.talnodex.book.bean.TokenBean
import com.talnodex.book.bean.UserBean
import com.talnodex.book.bean.WXLoginBean
import com.talnodex.lib_base.base.BaseRepo
import com.talnodex.lib_base.http.RespStateData

/**
 * description: 微信登录仓库
 */
class WXLoginRepo(private val api: UserApi) : BaseRepo() {

    suspend fun getWXLoginImg(data: RespStateData<WXLoginBean>) {
        // The call is deferred inside the lambda, so dealResp controls when it runs.
        dealResp({
            api.getWXLoginImg()
        }, data)
    }

    /**
     * A RespStateData of type TokenBean comes from either this checkId path or the phone path
     * below.
     */
    suspend fun getLoginInfo(checkId: String, data: RespStateData<TokenBean>) {
        dealResp({
            api.getLoginInfo(checkId)
        }, data)
    }

    suspend fun getPhoneLoginInfo(phone: String, code: String, data: RespStateData<TokenBean>) {
        dealResp({
            api.getPhoneLoginInfo(phone, code)
        }, data)
    }

    suspend fun getUserInfo(deviceInfo: String, data: RespStateData<UserBean>) {
        dealResp({
            api.getUserInfo(deviceInfo)
        }, data)
    }

    suspend fun bindLoginCheckId(checkId: String, data: RespStateData<String>) {
        dealResp({
            api.bindLoginCheckId(checkId)
        }, data)
    }
}
