// Stand-in for the customer-service chat SDK's server choice (com.moor.imkf.requesturl.RequestUrl; not
// rebuilt): a plain stand-in that records which server family was chosen (nothing is called).
package com.moor.imkf.requesturl

object RequestUrl {
    const val Tencent_REQUEST = 1

    /** The server family set last; 0 until set. */
    var requestBasic = 0
        private set

    @JvmStatic
    fun setRequestBasic(type: Int) {
        requestBasic = type
    }
}
