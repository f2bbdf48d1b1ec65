/*
 * Shows a duration as hours, minutes and seconds. Hours do not wrap at 24, so 90000000 ms shows
 * "25:00:00".
 */
package com.lorsalin.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * Time left as "HH:MM:SS".
 */
class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    /** 3723000 ms shows "01:02:03"; negative counts as 0. */
    fun setTime(millis: Long) {
        // Sub-second remainders are dropped.
        val seconds = millis.coerceAtLeast(0) / 1000
        text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** Clears the time shown. */
    fun reset() {
        text = ""
    }
}
