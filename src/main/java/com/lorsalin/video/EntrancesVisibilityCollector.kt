/*
 * Shows or hides MainActivity's invite, time-reward and barrage-switch entrances as one group; a
 * false value sets each of them to GONE.
 */
package com.lorsalin.video

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class EntrancesVisibilityCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    /**
     * One flag toggles invite, time reward and barrage switch together.
     */
    override suspend fun emit(value: Boolean) {
        activity.mBinding.invite.isVisible = value
        activity.mBinding.timeReward.isVisible = value
        activity.mBinding.barrageSwitch.isVisible = value
    }
}
