/*
 * Fetches the server's broadcast list once per start and feeds it line by line into the barrage
 * strip as scrolling TextViews, cycling through the list until stopped.
 */
package com.lorsalin.video.common

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.yangy.lucky.video.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The barrage: the server's reward broadcasts scroll right to left across the `barrage` strip,
 * one every 2 s, in three rows.
 */
object BarrageHelper {
    private var job: Job? = null

    /** Runs in [scope] until [stop] or the end of [scope]; nothing happens if [root] has no strip. */
    fun start(scope: CoroutineScope, root: View) {
        // Only one barrage runs at a time: a second start cancels the first before fetching again.
        stop()
        val barrage = root.findViewById<FrameLayout>(R.id.barrage) ?: return
        job = scope.launch {
            // A null or empty list skips the loop, so the coroutine ends without showing anything.
            val items = apiService().getBroadcasts().awaitResult().orEmpty()
            var i = 0
            while (isActive && items.isNotEmpty()) {
                // Cycles the list: with 5 items, the seventh line (i = 6) shows item 1 again.
                val item = items[i % items.size]
                val line = TextView(barrage.context).apply {
                    text = context.getString(R.string.broadcast_reward, item.nickname.orEmpty(), item.amount.formatTenThousand())
                    setTextColor(Color.WHITE)
                    textSize = 12f
                    maxLines = 1
                    translationX = barrage.width.toFloat()
                }
                barrage.addView(line, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = i % 3 * barrage.height / 3 })
                // Each line runs 6 s and a new one comes every 2 s, so about three lines move at
                // once, one per row. Each line removes itself when its run ends, even after stop.
                line.animate().translationX(-barrage.width.toFloat()).setDuration(6000)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction { barrage.removeView(line) }
                    .start()
                i++
                delay(2000)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
