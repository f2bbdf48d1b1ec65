/*
 * Writes each event the FunReport SDK reports to the debug log; a null event is logged as "null".
 */
package com.lorsalin.video

import android.util.Log
import com.`fun`.report.sdk.FunReportSdk

/**
 * The FunReport SDK's listener (set in `AppInitializer.initFunReport`); it only logs.
 */
class FunReportListener : FunReportSdk.ReportListener {
    override fun onReport(event: String?) {
        Log.d("FunReportListener", "reported $event")
    }
}
