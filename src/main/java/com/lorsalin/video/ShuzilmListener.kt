/*
 * Takes the device id from the getQueryID call in initShuzilm, stores and reports it, then starts
 * the server check in AppInitializer.verifyShuzilm.
 */
package com.lorsalin.video

import cn.shuzilm.core.Listener
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.net.EventReporter

class ShuzilmListener : Listener {
    override fun handler(did: String) {
        AppSettings.setShuzilmDid(did)
        EventReporter.reportWithParams("smdid", mapOf("smdid" to did))
        AppInitializer.verifyShuzilm(did)
    }
}
