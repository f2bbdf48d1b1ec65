/*
 * Holds the three amounts until an activity is available, then builds the reward dialog on it. The
 * amounts pass through unchanged, and the dialog gets the same code string as
 * RewardGetDialogWithInterstitial.
 */
package com.lorsalin.video

import android.app.Activity
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.dialog.RewardDialog

/**
 * Builds and shows a RewardDialog with the given amounts; a successful result re-requests tasks.
 */
internal class VideoRedRewardDialogShow(
    private val redBagAmount: Long,
    private val onlyRedAmount: Long,
    private val coinAmount: Long
) : (Activity) -> BaseDialog {
    override fun invoke(activity: Activity): BaseDialog {
        return RewardDialog(
            activity,
            "DVR0001",
            redBagAmount,
            onlyRedAmount,
            coinAmount,
            RequestTasksOnSuccess
        ).showAndReturn()
    }
}
