/*
 * The single entry point for statistics. Callers pass event names and, for amounts, a number that
 * is forwarded as a Double.
 */
package com.lorsalin.video.net

import analytics.Analytics
import android.util.Log
import com.`fun`.report.sdk.FunReportSdk

/**
 * Statistics events: plain events go to Analytics, amounts to the FunReport SDK. Every event is
 * also logged.
 */
object EventReporter {
    private const val TAG = "EventReporter"

    fun report(event: String) {
        Log.d(TAG, event)
        Analytics.onEvent(event)
    }

    fun reportWithParams(event: String, params: Map<String, String>) {
        Log.d(TAG, "$event $params")
        Analytics.onEvent(event, params)
    }

    fun reportEcpm(ecpm: Double) = reportAmount("ecpm", ecpm)

    fun reportCoin(coin: Long) = reportAmount("coin", coin.toDouble())

    fun reportReward(amount: Long) = reportAmount("reward", amount.toDouble())

    /**
     * Amounts go only to FunReportSdk and are always tagged CNY, whatever the event, so ecpm
     * values, coin counts and rewards share that currency field.
     */
    private fun reportAmount(event: String, amount: Double) {
        Log.d(TAG, "$event $amount")
        FunReportSdk.b().k(event, amount, FunReportSdk.PaymentCurrency.CNY)
    }
}
