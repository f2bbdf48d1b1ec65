package com.lorsalin.video.dialog

import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.GotRedAndCoinEvent
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.awaitReward
import com.lorsalin.video.net.prepareRewardRequest
import com.yangy.lucky.video.R

/**
 * The taskCode argument is not sent; the request body takes its code from task.code.
 */
internal suspend fun onRewardedVideo(
    task: Task,
    taskCode: String,
    countDownListener: ((Boolean) -> Unit)?
) {
    prepareRewardRequest()
    val body = mapOf("taskCode" to task.code, "rewardType" to 4)
    val reward: Reward? = awaitReward(body)
    // A null reward counts as failure: the listener gets false after a toast, or true only after
    // the reward is reported and posted.
    if (reward != null) {
        EventReporter.reportReward(reward.amount)
        FlowBus.postDrawerOpenAndCoin(GotRedAndCoinEvent, reward)
        countDownListener?.invoke(true)
    } else {
        showToastRes(R.string.failed_to_receive)
        countDownListener?.invoke(false)
    }
}
