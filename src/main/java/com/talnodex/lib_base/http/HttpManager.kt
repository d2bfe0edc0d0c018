/*
 * Holds one lazily built Retrofit instance that sends its requests through HeaderInterceptor and
 * converts JSON bodies with Gson. getServiceApi turns a service interface into a callable
 * implementation.
 */
package com.talnodex.lib_base.http

import com.talnodex.book.R
import com.talnodex.lib_base.BaseApp
import com.talnodex.lib_base.http.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpManager {
    /**
     * Built on first use; the base URL is the string resource base_url.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseApp.context.getString(R.string.base_url))
            .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> getServiceApi(clazz: Class<T>): T = retrofit.create(clazz)
}
