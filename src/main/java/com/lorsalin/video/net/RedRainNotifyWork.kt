/*
 * A WorkManager job that may open the red-packet rain screen. It goes on only when the app is in
 * the foreground, the keyguard is unlocked and the screen is interactive. Once AdManager reports a
 * non-null id, it requests the cash reward task and waits on TaskManager's current-task LiveData.
 * The first non-null task picks a round, and the holder screen opens when currentTime falls in
 * that round's hour. doWork returns success at once, without waiting for this chain.
 */
package com.lorsalin.video.net

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.asFlow
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorsalin.video.App
import com.lorsalin.video.base.TransActivity
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.ui.viewmodel.TaskManager
import device.ScreenState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.math.min

class RedRainNotifyWork(context: Context, parameters: WorkerParameters): Worker(context, parameters) {
    override fun doWork(): Result {
        val visible = !App.instance.isBackground
        val unlocked = !ScreenState.isKeyguardLocked()
        val interactive = ScreenState.isInteractive()
        if (visible  && unlocked && interactive) {
            AdManager.loadAdInfo { sid ->
                if (sid != null) {
                    // The collector below skips null values, so this cleared value triggers
                    // nothing.
                    TaskManager.getCurrentTask().postValue(null)
                    TaskManager.requestCashRewardTask()
                    MainScope().launch {
                        TaskManager.getCurrentTask().asFlow().collect {
                            if (it != null) {
                                val rewards = it.rewards
                                val states = it.rewardStates
                                // Only indices present in both lists are checked, and a null state
                                // counts as 0. If no checked index has state 0, index stays 0 and
                                // the first round is used.
                                val count = min(rewards?.size ?: 0, states?.size ?: 0)
                                val rounds = it.rounds?.split(",")
                                var index = 0
                                // first round whose state is 0
                                for (i in 0 until count) {
                                    val state = states?.get(i) ?: 0
                                    if (state == 0) {
                                        index = i
                                        break
                                    }
                                }
                                if (index >= 0) {
                                    // A missing round entry becomes 0, meaning midnight. An entry
                                    // that is not a whole number, such as one with a space after
                                    // the comma, makes toInt throw.
                                    val round = (rounds?.getOrNull(index) ?: "0").toInt()
                                    val calendar = Calendar.getInstance()
                                    // Sets the time to the start of hour round today. The screen
                                    // opens only when currentTime is within the hour (3600000 ms)
                                    // after that moment.
                                    calendar.set(Calendar.HOUR_OF_DAY, round)
                                    calendar.set(Calendar.MINUTE, 0)
                                    calendar.set(Calendar.SECOND, 0)
                                    calendar.set(Calendar.MILLISECOND, 0)
                                    // For example, states 1,0 with rounds "8,12" give round 12. A
                                    // currentTime of 12:30 today gives 1800000 ms and passes,
                                    // while 13:00 gives exactly 3600000 and fails.
                                    val elapsed = it.currentTime - calendar.timeInMillis
                                    if (elapsed in 0 until DateUtils.HOUR_IN_MILLIS) {
                                        TransActivity.startOuter(App.instance, RedRainNotifyHolder(round))
                                    }
                                }
                                // Cancels the coroutine launched on MainScope, so only the first
                                // non-null task is handled.
                                cancel()
                            }
                        }
                    }
                }
            }
        } else {
            Log.e("work", "red rain notify return because not visible to user")
        }

        return Result.success()
    }


}
