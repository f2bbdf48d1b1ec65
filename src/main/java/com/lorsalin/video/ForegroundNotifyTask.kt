/*
 * Adapts z.c_2 so that its notification comes from AppInitializer.buildNotification with
 * UserManager's custom views; d and e do nothing.
 */
package com.lorsalin.video

import android.app.Application
import android.app.Notification
import com.lorsalin.video.ui.viewmodel.UserManager
import z.c_2

class ForegroundNotifyTask(
    private val application: Application
) : c_2(10001) {
    override fun c(): Notification {
        return AppInitializer.buildNotification(application, UserManager.notificationViews)
    }

    override fun d() {
    }

    override fun e() {
    }
}
