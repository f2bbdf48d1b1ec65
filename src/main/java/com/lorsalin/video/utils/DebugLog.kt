/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.lorsalin.video.utils

import android.util.Log

object DebugLog {
    private const val TAG = "DebugLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
