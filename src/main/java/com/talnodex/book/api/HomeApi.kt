package com.talnodex.book.api

import com.talnodex.book.bean.AppBean
import com.talnodex.book.bean.TokenBean
import com.talnodex.book.bean.UserBean
import com.talnodex.book.bean.WXLoginBean
import com.talnodex.lib_base.http.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/*
* 登录接口
* */
interface HomeApi {
    //公众号获取登录的二维码 mkMiniQr
    @GET("login/mkMiniQr")
    suspend fun getWXLoginImg(): BaseResponse<WXLoginBean>

    //扫码之后 获取登录信息
    @GET("login/qrLogin")
    suspend fun getLoginInfo(@Query("checkId") checkId: String): BaseResponse<TokenBean>

    //扫码之后 绑定登录信息
    @GET("user/qrLoginBind")
    suspend fun bindLoginCheckId(@Query("checkId") checkId: String): BaseResponse<String>

    //获取用户信息
    @FormUrlEncoded
    @POST("user/info")
    suspend fun getUserInfo(@Field("deviceInfo") deviceInfo: String): BaseResponse<UserBean>

    //获取apk 版本信息
    @GET("appVersion")
    suspend fun getAppVersion(@Query("type") type: String): BaseResponse<AppBean>
}
