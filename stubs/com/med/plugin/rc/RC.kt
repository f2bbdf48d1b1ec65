// Stand-in for the ad SDK's RC plugin (not rebuilt, a plain stand-in): keeps the listener it is
// given and tells it the plugin is ready.
package com.med.plugin.rc

object RC {
    interface Listener {
        fun onReady()
    }

    private var listener: Listener? = null

    @JvmStatic
    fun b(listener: Listener) {
        this.listener = listener
        listener.onReady()
    }
}
