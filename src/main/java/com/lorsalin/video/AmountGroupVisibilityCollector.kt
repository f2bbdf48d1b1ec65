/*
 * Mirrors each Boolean the flow emits onto MainActivity's amount group, so the latest emission
 * decides what is shown.
 */
package com.lorsalin.video

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class AmountGroupVisibilityCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // true shows the amount group; false sets it GONE.
        activity.mBinding.amountGroup.isVisible = value
    }
}
