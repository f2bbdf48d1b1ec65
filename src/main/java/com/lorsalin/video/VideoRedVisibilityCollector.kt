/*
 * Mirrors each Boolean the flow emits onto the visibility of MainActivity's videoRed view.
 */
package com.lorsalin.video

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class VideoRedVisibilityCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // isVisible false sets GONE, so the red entry takes no space.
        activity.mBinding.videoRed.isVisible = value
    }
}
