/*
 * Dialog builder that shows the reward-received dialog for a Reward and queues an interstitial ad
 * on the main handler, using the same activity for both.
 */
package com.lorsalin.video

import android.app.Activity
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.mainHandler
import com.lorsalin.video.dialog.RewardGetDialog
import com.lorsalin.video.entity.Reward

internal class RewardGetDialogWithInterstitial(
    private val reward: Any
) : (Activity) -> BaseDialog {
    override fun invoke(activity: Activity): BaseDialog {
        // The ad is posted 300 ms later, so the reward dialog below is shown first.
        mainHandler.postDelayed(
            {
                // No callback is passed, so the interstitial's success or failure isn't reported
                // back here; only AdManager's last ad info changes when it shows.
                AdManager.showInterstitialAd(
                    activity
                )
            },
            300L
        )
        // reward must be a Reward; any other type throws ClassCastException here.
        return RewardGetDialog(activity, "DVR0001", (reward as Reward).redBag, reward.coin)
            .showAndReturn()
    }
}
