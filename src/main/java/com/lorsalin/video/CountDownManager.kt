/*
 * A single shared ticker with at most one job and one owner at a time. Every listener in the
 * public set gets the ticks of whichever owner started it last.
 */
package com.lorsalin.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Watch-time ticker: while started, every [TICK_MILLIS] it tells each listener that one tick of
 * [TICK_MILLIS] ms has passed, on the main thread. It runs in the owner's lifecycleScope (so it
 * ends when the owner is destroyed) and skips ticks while the owner is not started.
 */
object CountDownManager {
    private const val TICK_MILLIS = 1000L

    interface CountDownListener {
        fun onCountDownTick(tickMillis: Long)
    }

    val listeners = mutableSetOf<CountDownListener>()

    private var owner: LifecycleOwner? = null
    private var job: Job? = null

    fun startCountDown(owner: LifecycleOwner) {
        // Starting again replaces the old loop, so a second owner takes over instead of doubling
        // the ticks.
        job?.cancel()
        this.owner = owner
        job = owner.lifecycleScope.launch {
            while (isActive) {
                // The delay comes first, so the first tick arrives one second after starting;
                // ticks skipped while stopped are dropped, not made up.
                delay(TICK_MILLIS)
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // A copy, so a listener may remove itself while being called.
                    listeners.toList().forEach { it.onCountDownTick(TICK_MILLIS) }
                }
            }
        }
    }

    fun stopCountDown(owner: LifecycleOwner) {
        // A stale owner cannot stop a ticker that a later owner started.
        if (owner !== this.owner) return
        job?.cancel()
        job = null
        this.owner = null
    }
}
