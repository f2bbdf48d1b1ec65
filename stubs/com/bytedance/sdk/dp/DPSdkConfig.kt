// Stand-in for the video feed SDK's init config (com.bytedance.sdk.dp.DPSdkConfig; not rebuilt): a
// plain builder. needInitAppLog and preloadDraw are accepted and not used: the stand-in keeps no
// app log and has nothing to preload.
package com.bytedance.sdk.dp

class DPSdkConfig private constructor(
    val debug: Boolean,
    /** Told whether init succeeded. */
    val initListener: ((Boolean) -> Unit)?
) {
    class Builder {
        private var debug = false
        private var initListener: ((Boolean) -> Unit)? = null

        fun debug(debug: Boolean) = apply { this.debug = debug }

        fun needInitAppLog(need: Boolean) = this

        fun preloadDraw(preload: Boolean) = this

        fun initListener(listener: (Boolean) -> Unit) = apply { initListener = listener }

        fun build() = DPSdkConfig(debug, initListener)
    }
}
