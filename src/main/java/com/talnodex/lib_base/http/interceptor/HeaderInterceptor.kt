/*
 * Adds headers to each outgoing OkHttp request and then passes it on. It always sets a multipart
 * content type, adds an authorization header only when the stored token is non-empty, and adds a
 * Cookie header from the preference keyed by the request's host when that value is non-empty.
 */
package com.talnodex.lib_base.http.interceptor

import com.talnodex.lib_base.utils.SharePreferenceUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("Content-Type", "multipart/form-data")

        val token = SharePreferenceUtils("token", "").getValue()
        if (token.isNotEmpty()) {
            builder.addHeader("authorization", token)
        }
        val host = request.url.host
        val url = request.url.toString()
        if (!(host.isEmpty()) && url.contains("")) {

            // cookie stored under the request's host
            val spDomain: String by SharePreferenceUtils(host, "")
            var tempCookie = spDomain
            if (tempCookie.isEmpty()) {
                tempCookie = ""
            }
            if (tempCookie.isNotEmpty()) {
                builder.addHeader("Cookie", tempCookie)
            }

        }
        // The rebuilt request replaces the original, so later interceptors and the server see the
        // added headers.
        return chain.proceed(builder.build())
    }
}
