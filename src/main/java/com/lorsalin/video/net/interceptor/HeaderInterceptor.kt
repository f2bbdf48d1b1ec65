/*
 * An OkHttp interceptor that rebuilds each outgoing request with extra headers: an accessToken
 * header when the stored token is not empty, and a user-agent header once the default WebView user
 * agent has been read. That read runs on the main thread five seconds after construction, so
 * requests sent earlier, or after a failed read, carry no added user-agent.
 */
package com.lorsalin.video.net.interceptor

import android.text.TextUtils
import android.webkit.WebSettings
import com.lorsalin.video.App
import com.lorsalin.video.base.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络header拦截器
 */
class HeaderInterceptor : Interceptor {

    private var userAgent: String? = null

    private fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    init {

        // 延迟读取系统默认UA，失败时忽略
        GlobalScope.launch(Dispatchers.Main) {
            delay(5000)
            try {
                setUserAgent(WebSettings.getDefaultUserAgent(App.instance))
            } catch (e: Throwable) {
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.headers.newBuilder()

        val accessToken = AppSettings.getAccessToken()
        if (!TextUtils.isEmpty(accessToken)) {
            builder.add("accessToken", accessToken)
        }

        userAgent?.let {
            // Headers.Builder.add appends, so a user-agent already on the request stays alongside
            // this one.
            builder.add("user-agent", it)
        }
        val newRequest = originalRequest.newBuilder()
            .headers(builder.build())
            .build()
        return chain.proceed(newRequest)
    }
}
