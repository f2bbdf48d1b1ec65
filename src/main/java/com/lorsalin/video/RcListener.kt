/*
 * Listener for the RC plugin's ready signal; it writes one debug log line each time onReady is
 * called.
 */
package com.lorsalin.video

import android.util.Log
import com.med.plugin.rc.RC

/**
 * The RC plugin's listener (registered in `AppInitializer.initAdSdk`); it only logs.
 */
class RcListener : RC.Listener {
    override fun onReady() {
        Log.d("RcListener", "rc plugin ready")
    }
}
