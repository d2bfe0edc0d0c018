/*
 * Fetches the latest app version of a given type from HomeApi. BaseRepo's dealResp delivers the
 * response into the RespStateData the caller passes in.
 */
package com.talnodex.book.ui

import com.talnodex.book.api.HomeApi
import com.talnodex.book.bean.AppBean
import com.talnodex.lib_base.base.BaseRepo
import com.talnodex.lib_base.http.RespStateData

class HomeReadRepo(private val api: HomeApi) : BaseRepo(){

    /**
     * 获取最新版apk
     * type 应用类型，如 tv
     */
    suspend fun getAppVersion(type: String, data: RespStateData<AppBean>) {
        dealResp({ api.getAppVersion(type) }, data)
    }

}
