/*
 * Answers l6.a_2 from stored settings and is registered in initAdPlatforms: b mirrors the ae flag,
 * a needs fun reporting enabled and b_2.e to return true for the ad type's ecpm threshold, and
 * onEvent forwards names to EventReporter.
 */
package com.lorsalin.video

import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.Config
import com.lorsalin.video.net.EventReporter
import l6.a_2
import l6.b_2

class AdEventCallback : a_2 {
    override fun b(): Boolean {
        return with(AppSettings) {
            isAeEnabled()
        }
    }

    override fun a(adType: String): Boolean {
        val ecpmThreshold = Config.getEcpmThreshold(adType)
        return AppSettings.isFunReportEnabled() && b_2.e(ecpmThreshold)
    }

    override fun onEvent(event: String) {
        EventReporter.report(event)
    }
}
