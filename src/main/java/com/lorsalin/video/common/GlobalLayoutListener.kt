/*
 * Global layout listener whose callback ignores every layout pass.
 */
package com.lorsalin.video.common

import android.view.ViewTreeObserver

class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
    }
}
