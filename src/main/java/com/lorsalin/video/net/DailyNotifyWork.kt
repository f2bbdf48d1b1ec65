/*
 * Runs as a WorkManager worker on a background thread. It only decides whether to show the
 * reminder, based on App.isBackground at the moment it runs, and hands the showing to
 * startOuterTransActivity.
 */
package com.lorsalin.video.net

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorsalin.video.App
import com.lorsalin.video.common.startOuterTransActivity
import com.lorsalin.video.dialog.NotifyDialog

/**
 * The daily reminder: shows [NotifyDialog] over a transparent screen when the app is in the
 * foreground. Otherwise it only logs. It always reports success, so WorkManager does not retry.
 */
class DailyNotifyWork(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
    override fun doWork(): Result {
        if (!App.instance.isBackground) {
            startOuterTransActivity { NotifyDialog(it).showAndReturn() }
        } else {
            Log.e("work", "daily notify return because not visible to user")
        }
        return Result.success()
    }
}
