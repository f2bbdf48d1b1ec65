/*
 * Parses one fixed Uri once, in the companion, and hands it out unchanged.
 */
package com.lorsalin.video.common

import android.net.Uri

class NotifyUri {
    companion object {
        private val dailyNotifyUri: Uri = Uri.parse("com.sample.lucky.video.daily.notify")

        fun getDailyNotifyUri(): Uri = dailyNotifyUri
    }
}
