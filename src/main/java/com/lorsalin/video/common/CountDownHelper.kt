/*
 * Provides two independent timing tools: a StateFlow holding the hourly cash countdown, starting
 * at 0, and a per-call countdown coroutine bound to a lifecycle.
 */
package com.lorsalin.video.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Countdowns, and the one shared countdown: the time left until the next hourly cash slot, set by
 * the cash page through [update] and shown by any collector of [countDownFlow].
 */
object CountDownHelper {
    private val remaining = MutableStateFlow(0L)

    fun countDownFlow(): Flow<Long> = remaining

    fun update(millis: Long) {
        // An equal value is not re-emitted, as StateFlow only delivers changes.
        remaining.value = millis
    }

    /**
     * Ticks in [owner]'s lifecycle scope: [onTick] with the time left (total, total - interval, ...
     * while above 0), then [onFinish]. Cancelling the job or destroying [owner] stops it.
     */
    fun start(
        owner: LifecycleOwner,
        total: Long,
        interval: Long,
        onTick: (Long) -> Unit,
        onFinish: () -> Unit
    ): Job = owner.lifecycleScope.launch {
        var left = total
        while (left > 0) {
            onTick(left)
            // Example with total 2500 and interval 1000: ticks at 2500, 1500 and 500, the last
            // wait cut to 500 ms, then onFinish after 2.5 s. A total of 0 finishes at once without
            // a tick.
            delay(minOf(interval, left))
            left -= interval
        }
        onFinish()
    }
}
