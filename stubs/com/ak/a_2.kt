// Stand-in for an SDK's foreground-notification starter (obfuscated name kept; not rebuilt, a plain
// stand-in): posts the task's notification under the task's id.
package com.ak

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import z.c_2

object a_2 {
    @JvmStatic
    fun g(application: Application, task: c_2) {
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(task.id, task.c())
    }
}
