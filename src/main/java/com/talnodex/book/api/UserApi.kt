/*
 * Declares the user-module endpoints as Retrofit suspend functions, each wrapping its result bean
 * in BaseResponse. QR login starts with fetching the QR data, then token retrieval or binding
 * sends the id as query parameter "check". User info and phone login post form-encoded fields.
 */
package com.talnodex.book.api

import com.talnodex.book.bean.TokenBean
import com.talnodex.book.bean.UserBean
import com.talnodex.book.bean.WXLoginBean
import com.talnodex.lib_base.http.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

//用户模块
interface UserApi {
    /*获取公众号登录以及绑定二维码*/
    //公众号获取登录的二维码 mkMiniQr
    @GET("login/mkMiniQr")
    suspend fun getWXLoginImg(): BaseResponse<WXLoginBean>

    //扫码之后 获取登录信息
    @GET("login/qrLogin")
    suspend fun getLoginInfo(@Query("check") checkId: String): BaseResponse<TokenBean>

    //扫码之后 绑定登录信息
    @GET("user/qrLoginBind")
    suspend fun bindLoginCheckId(@Query("check") checkId: String): BaseResponse<String>


    //获取用户信息
    @FormUrlEncoded
    @POST("user/info")
    suspend fun getUserInfo(@Field("deviceInfo") deviceInfo: String): BaseResponse<UserBean>

    //手机登录 获取token
    @FormUrlEncoded
    @POST ("login/phone")
    /**
     * The phone number goes in the form body, while the code goes in the URL query string rather
     * than the form.
     */
    suspend fun getPhoneLoginInfo(@Field("phone") phoneNum: String,@Query("code") code: String): BaseResponse<TokenBean>
}
