/*
 * Turns a Boolean flow into barrage start and stop calls for MainActivity. BarrageHelper.start
 * stops any running barrage first, so a repeated true restarts it and fetches the broadcasts
 * again.
 */
package com.lorsalin.video

import androidx.lifecycle.lifecycleScope
import com.lorsalin.video.common.BarrageHelper
import kotlinx.coroutines.flow.FlowCollector

class BarrageStateCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    /**
     * true starts the barrage in the activity's lifecycle scope on its root view; false stops it.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            BarrageHelper.start(
                activity.lifecycleScope,
                activity.mBinding.root
            )
        } else {
            BarrageHelper.stop()
        }
    }
}
