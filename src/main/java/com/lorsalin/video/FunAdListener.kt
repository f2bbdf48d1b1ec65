/*
 * Extends the d6.e_2 listener given to l_2.f in initAdSdk. Each override calls the superclass
 * first and then logs. Rewarded-video types from a fixed list of nine names drive the app's own
 * logic: a close notifies AdManager, and a show notifies AdManager, reports the ecpm and bumps a
 * persisted show counter. A reward of any type reports a zero-amount payment and adds check-in
 * progress.
 */
package com.lorsalin.video

import com.`fun`.report.sdk.FunReportSdk
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.utils.DebugLog
import d6.e_2

class FunAdListener : e_2() {
    override fun q(type: String?, aid: String?, platformIds: String?, ecpm: Double) {
        super.q(type, aid, platformIds, ecpm)
        DebugLog.d("FunAdSdk init onAdClicked $type")
    }

    override fun r(adType: String, aid: String, platformIds: String?, ecpm: Double) {
        super.r(adType, aid, platformIds, ecpm)
        DebugLog.d("FunAdSdk init onAdClose $adType")
        // Matching is exact and case-sensitive, so any other adType skips AdManager. The same nine
        // names are repeated in u and v, so a new network must be added to all three lists.
        if (listOf(
                "baiduRewardVideo",
                "ksRewardVideo",
                "gdtRewardVideo",
                "csjRewardVideo",
                "kdsRewardVideo2",
                "kdsRewardVideo",
                "mbRewardVideo",
                "sigRewardVideo",
                "jyRewardVideo"
            ).contains(adType)
        ) {
            AdManager.onRewardVideoClosed()
        }

    }

    override fun u(adType: String, aid: String, platformIds: String?, ecpm: Double) {
        super.u(adType, aid, platformIds, ecpm)
        DebugLog.d("FunAdSdk init onAdLoaded $adType")
        // For rewarded types a loaded ad only logs its aid and ecpm; nothing else changes.
        if (listOf(
                "baiduRewardVideo",
                "ksRewardVideo",
                "gdtRewardVideo",
                "csjRewardVideo",
                "kdsRewardVideo2",
                "kdsRewardVideo",
                "mbRewardVideo",
                "sigRewardVideo",
                "jyRewardVideo"
            ).contains(adType)
        ) {
            DebugLog.d("onAdLoaded $aid $ecpm")
        }
    }

    override fun v(adType: String, aid: String, platformIds: String?, ecpm: Double) {
        super.v(adType, aid, platformIds, ecpm)
        DebugLog.d("FunAdSdk init onAdShow $adType")
        if (listOf(
                "baiduRewardVideo",
                "ksRewardVideo",
                "gdtRewardVideo",
                "csjRewardVideo",
                "kdsRewardVideo2",
                "kdsRewardVideo",
                "mbRewardVideo",
                "sigRewardVideo",
                "jyRewardVideo"
            ).contains(adType)
        ) {
            AdManager.onRewardVideoShown(null)
            EventReporter.reportEcpm(ecpm)
            // Count rewarded-video shows and report selected milestones
            with(AppSettings) {
                // The count is read, incremented and stored back: with a stored 4, this show makes
                // c = 5, stores it and reports rv_5.
                getActionCount("action_reward_ad_count") + 1
            }.also { c ->
                with(AppSettings) {
                   setActionCount("action_reward_ad_count", c)
                }
                // Every count from 1 to 15 is reported, then only 17, 20, 25, 30, 40 and 50. For
                // example, c = 16 or 18 is stored but not reported, and no count past 50 is ever
                // reported.
                if (c <= 15) {
                    EventReporter.report("rv_$c")
                } else if (c == 17) {
                    EventReporter.report("rv_17")
                } else if (c == 20) {
                    EventReporter.report("rv_20")
                } else if (c == 25) {
                    EventReporter.report("rv_25")
                } else if (c == 30) {
                    EventReporter.report("rv_30")
                } else if (c == 40) {
                    EventReporter.report("rv_40")
                } else if (c == 50) {
                    EventReporter.report("rv_50")
                }
            }
        }
    }

    override fun x(type: String?, aid: String, platformIds: String?, ecpm: Double) {
        super.x(type, aid, platformIds, ecpm)
        DebugLog.d("FunAdSdk init onRewardedVideo $type")
        // Runs for any type, not just the nine rewarded names. The k call always passes 0.0 and
        // CNY, whatever the ecpm.
        FunReportSdk.b()
            .k("rewarded_init", 0.0, FunReportSdk.PaymentCurrency.CNY)
        // Each watched rewarded video counts toward today's check-in (the sign pop's progress).
        TaskManager.addExp()
    }
}
