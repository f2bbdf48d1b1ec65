/*
 * Feeds a8.c_2 with slot ids read from string resources and with switches from AppSettings and
 * AdManager. An instance is registered in initAdPlatforms once the ad SDK reports completion. The
 * scene callbacks h and i treat POWER_CONNECTED apart from every other scene type, and onEvent
 * forwards names to EventReporter.
 */
package com.lorsalin.video

import android.app.Application
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.net.EventReporter
import com.ss.sdk.entity.SceneType
import com.yangy.lucky.video.R
import a8.c_2

class AdSlotConfig(private val application: Application) : c_2 {
    override fun f(): String {
        return application.getString(R.string.native_sid)
    }

    override fun d(): String {
        return application.getString(R.string.fullscreen_video_sid)
    }

    override fun b(): String {
        return application.getString(R.string.inter_sid)
    }

    override fun a(): Boolean {
        return false
    }

    override fun g(): String {
        return ""
    }

    override fun e(sid: String?): Boolean {
        return AdManager.getAdSids().contains(sid)
    }

    /**
     * A null scene type takes the else branch, so it follows the os ad flag, not the charge flag.
     */
    override fun h(sceneType: SceneType?): Boolean {
        return if (sceneType == SceneType.POWER_CONNECTED) {
            AppSettings.isOsChargeEnabled()
        } else {
            AppSettings.isOsAdEnabled()
        }
    }

    override fun c(): Boolean {
        return with(AppSettings) {
            isAeEnabled()
        }
    }

    /**
     * Charging scenes always get 0, whatever the stored interval; any other scene, null included,
     * uses the scene show interval that storeConfig keeps up to date from the remote reply.
     */
    override fun i(sceneType: SceneType?): Int {
        return if (sceneType == SceneType.POWER_CONNECTED) {
            0
        } else {
            with(AppSettings) {
                getSceneShowInterval()
            }
        }
    }

    override fun onEvent(event: String) {
        EventReporter.report(event)
    }
}
