// Stand-in for an SDK work-scheduling helper (obfuscated name kept; not rebuilt, a plain stand-in):
// a daily PeriodicWorkRequest whose first run is the next hour:00 plus offsetMin minutes.
package a8

import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import java.util.Calendar
import java.util.concurrent.TimeUnit

object f_2 {
    @JvmStatic
    fun a(tag: String, hour: Int, offsetMin: Int, worker: Class<out ListenableWorker>): PeriodicWorkRequest {
        val now = Calendar.getInstance()
        val next = Calendar.getInstance()
        next.timeInMillis = now.timeInMillis
        next.set(Calendar.HOUR_OF_DAY, hour)
        next.set(Calendar.MINUTE, 0)
        next.set(Calendar.SECOND, 0)
        next.set(Calendar.MILLISECOND, 0)
        next.add(Calendar.MINUTE, offsetMin)
        if (!next.after(now)) next.add(Calendar.DAY_OF_MONTH, 1)
        return PeriodicWorkRequest.Builder(worker, 24, TimeUnit.HOURS)
            .setInitialDelay(next.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
            .addTag(tag)
            .build()
    }
}
