/*
 * Builds one Retrofit NetApi lazily and offers helpers to call it from coroutines. Requests pass
 * through the optional host-rewrite interceptor and then HeaderInterceptor. The shared Gson parses
 * replies and also encodes request bodies. awaitResponse turns every failure into null, and
 * awaitResult also drops replies whose status is not success, so callers branch only on null.
 */
package com.lorsalin.video.net

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lorsalin.video.net.interceptor.HeaderInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

private const val DEFAULT_BASE_URL = "https://api.apphost.example/"

/**
 * One Gson instance serves both the Retrofit converter and buildRequestBody, so request bodies and
 * replies use the same settings.
 */
private val gson = Gson()

/**
 * Built on first use. When the system property `app.base.url` is set, every request, the absolute
 * URLs of other hosts in [NetApi] included, is sent to its scheme, host and port; path and query
 * stay.
 */
private val netApi: NetApi by lazy {
    // toHttpUrl throws on a malformed property value, and then apiService throws too; the lazy
    // initialiser runs again on the next call.
    val target = System.getProperty("app.base.url")?.toHttpUrl()
    val builder = OkHttpClient.Builder()
    if (target != null) {
        // This interceptor is added before HeaderInterceptor, so HeaderInterceptor sees the
        // rewritten URL.
        builder.addInterceptor { chain ->
            val request = chain.request()
            val url = request.url.newBuilder()
                .scheme(target.scheme)
                .host(target.host)
                .port(target.port)
                .build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }
    builder.addInterceptor(HeaderInterceptor())
    Retrofit.Builder()
        .baseUrl(target ?: DEFAULT_BASE_URL.toHttpUrl())
        .client(builder.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(NetApi::class.java)
}

fun apiService(): NetApi = netApi

/**
 * The map as a JSON body. Null values are left out.
 */
fun buildRequestBody(map: Map<String, Any?>): RequestBody =
    gson.toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())

/**
 * Runs the call on the IO dispatcher and returns the raw body. A network failure, an HTTP error or
 * a body that does not parse gives null.
 */
suspend fun <T> Call<T>.awaitResponse(): T? = withContext(Dispatchers.IO) {
    try {
        val response = execute()
        if (response.isSuccessful) {
            response.body()
        } else {
            Log.w("ApiClient", "${request().url} -> HTTP ${response.code()}")
            null
        }
    } catch (e: IOException) {
        Log.w("ApiClient", "${request().url} failed", e)
        null
    } catch (e: JsonParseException) {
        Log.w("ApiClient", "${request().url} unreadable", e)
        null
    }
}

/**
 * The payload of a reply whose status is success, else null.
 */
suspend fun <T> Call<ApiResponse<T>>.awaitResult(): T? =
    awaitResponse()?.takeIf { it.isSuccess }?.result
