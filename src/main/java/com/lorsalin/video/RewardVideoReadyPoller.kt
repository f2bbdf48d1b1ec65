/*
 * Keeps a StateFlow of whether the reward-video slot has an ad ready by polling the ad provider
 * from a coroutine. Before the ad SDK is initialised it publishes false.
 */
package com.lorsalin.video

import com.lorsalin.video.common.AdManager
import com.yangy.lucky.video.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive

internal class RewardVideoReadyPoller(
    private val adReady: MutableStateFlow<Boolean>
) : suspend (CoroutineScope) -> Unit {
    // Polls once per second whether the reward video ad is ready
    override suspend fun invoke(scope: CoroutineScope) {
        // Stops when the scope is cancelled; the delay below also ends it by throwing
        // CancellationException.
        while (scope.isActive) {
            val ad = AdManager.getAdProvider()
            // A null loader counts as not ready.
            adReady.value = ad?.isReady(App.instance.getString(R.string.reward_video_sid)) == true
            delay(1000L)
        }
    }
}
