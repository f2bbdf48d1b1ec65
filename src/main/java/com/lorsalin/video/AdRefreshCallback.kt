/*
 * Whatever value it receives, it makes AdManager preload the main screen's reward-video and
 * interstitial slots.
 */
package com.lorsalin.video

import com.lorsalin.video.common.AdManager

/**
 * Callback that ignores its argument and only asks AdManager to refresh.
 */
internal object AdRefreshCallback : (Any) -> Unit {
    override fun invoke(it: Any) {
        AdManager.refresh()
    }
}
