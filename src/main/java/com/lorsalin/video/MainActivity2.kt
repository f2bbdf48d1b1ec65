package com.lorsalin.video

import com.lorsalin.video.common.AdManager

/**
 * Callback that ignores its argument and only asks AdManager to refresh.
 */
internal object MainActivity2 : (Any) -> Unit {
    override fun invoke(it: Any) {
        AdManager.refresh()
    }
}
