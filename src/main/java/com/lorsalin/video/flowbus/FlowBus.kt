/*
 * Maps each event object to its own shared flow, created on the first post or observe and kept for
 * the life of the process. post emits without suspending, optionally delayed through the main
 * handler. observe collects in the owner's lifecycleScope and gates each callback on the STARTED
 * state. Every flow replays one value, so a non-sticky observer skips whatever is already cached
 * when it registers.
 */
package com.lorsalin.video.flowbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.lorsalin.video.common.mainHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * In-process event bus keyed by the event objects of this package. Each event keeps its last value,
 * which only sticky observers receive on registration.
 */
object FlowBus {
    private val flows = ConcurrentHashMap<Any, MutableSharedFlow<Any?>>()

    /**
     * Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so racing callers share one stored
     * flow even if two get built.
     */
    private fun flowOf(event: Any): MutableSharedFlow<Any?> = flows.getOrPut(event) {
        // With 64 extra slots and DROP_OLDEST, tryEmit never fails; a slow collector loses the
        // oldest buffered values instead of blocking the poster.
        MutableSharedFlow(replay = 1, extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    /**
     * Posts from any thread; with a delay the value is posted from the main looper after [delay] ms.
     */
    fun post(event: Any, value: Any? = null, delay: Long = 0L) {
        if (delay > 0) {
            mainHandler.postDelayed({ flowOf(event).tryEmit(value) }, delay)
        } else {
            flowOf(event).tryEmit(value)
        }
    }

    /**
     * Subscribes at once (so values posted before the owner starts are kept) and calls [callback]
     * on the main thread, in posting order, while [owner] is at least STARTED; values posted while
     * it is stopped wait for the next start. The subscription ends when the owner is destroyed.
     * Can be called from an activity's init.
     */
    fun observe(owner: LifecycleOwner, event: Any, sticky: Boolean = false, callback: (Any?) -> Unit) {
        val flow = flowOf(event)
        // skip is 1 once anything has been posted and 0 before that, so a non-sticky observer
        // drops only the value cached at registration.
        val skip = if (sticky) 0 else flow.replayCache.size
        owner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            flow.drop(skip).collect { value ->
                owner.lifecycle.whenStarted { callback(value) }
            }
        }
    }
}
