/*
 * Status block of a response. Gson fills the privately set fields, and only code 200 counts as
 * success.
 */
package com.lorsalin.video.net

import com.google.gson.annotations.SerializedName

class ServerStatus {

    @SerializedName("code")
    var code = 0
        private set

    @SerializedName("messageInfo")
    var messageInfo: String? = null

    @SerializedName("serverTime")
    var serverTime: Long = 0
        private set

    val isSuccess: Boolean
        get() = code == 200
}
