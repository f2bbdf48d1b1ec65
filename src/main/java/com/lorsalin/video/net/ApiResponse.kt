/*
 * Wraps a typed result with its inherited status; a missing status gives server time 0 and
 * failure.
 */
package com.lorsalin.video.net

import com.google.gson.annotations.SerializedName

class ApiResponse<T> : ResponseBase() {
    @SerializedName("result")
    var result: T? = null
    fun getServerTime(): Long {
        return message?.serverTime ?: 0
    }

    val isSuccess: Boolean
        get() = message?.isSuccess ?: false

}
