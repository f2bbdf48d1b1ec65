/*
 * Answers m6.b_2 for initAdPlatforms: b follows AppSettings' fun report flag, and a always returns
 * "promotion".
 */
package com.lorsalin.video

import com.lorsalin.video.base.AppSettings
import m6.b_2

class PromotionProvider : b_2 {
    override fun b(): Boolean {
        return AppSettings.isFunReportEnabled()
    }

    override fun a(): String? {
        return "promotion"
    }
}
