/*
 * Suspends while collecting CountDownHelper's countdown flow, pushing each emitted value into the
 * dialog's countdown view as a Long.
 */
package com.lorsalin.video.dialog

import com.lorsalin.video.common.CountDownHelper
import kotlinx.coroutines.flow.collect

// 循环倒计时
internal suspend fun CircleRewardFinishDialog.collectCircleRewardCountDown() {
    CountDownHelper.countDownFlow().collect {
        countDownBinding.countDown.setTime(it.toLong())
    }
}
