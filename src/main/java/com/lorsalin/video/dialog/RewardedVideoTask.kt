/*
 * Claims a rewarded-video task reward from the server and reports the outcome. On success it
 * records the coin amount, posts the reward on FlowBus as GotRedAndCoinEvent and passes true to
 * the optional listener. When awaitResult gives null it shows a failure toast and passes false.
 */
package com.lorsalin.video.dialog

import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.GotRedAndCoinEvent
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.yangy.lucky.video.R

/**
 * The taskCode argument is not sent; the request body takes its code from task.taskCode.
 */
internal suspend fun onRewardedVideo(
    task: Task,
    taskCode: String,
    countDownListener: ((Boolean) -> Unit)?
) {
    val body = mapOf("taskCode" to task.taskCode, "rewardType" to 4)
    val reward: Reward? = apiService().submitTaskReward(buildRequestBody(body)).awaitResult()
    // In both branches the listener is called last, after the reporting and posting or after the
    // toast.
    if (reward != null) {
        EventReporter.reportReward(reward.coin)
        FlowBus.post(GotRedAndCoinEvent, reward)
        countDownListener?.invoke(true)
    } else {
        showToastRes(R.string.failed_to_receive)
        countDownListener?.invoke(false)
    }
}
