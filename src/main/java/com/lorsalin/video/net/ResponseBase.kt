/*
 * Base for responses carrying a status block, which Gson fills despite the private setter.
 */
package com.lorsalin.video.net

import com.google.gson.annotations.SerializedName

open class ResponseBase {
    @SerializedName("message")
    var message: ServerStatus? = null
        private set
}
