package com.lorsalin.video

import a8.f_2
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.lorsalin.video.net.DailyNotifyWork
import java.util.Random

class DailyNotifyObserver(
    private val operation: Operation,
    private val config: String,
    private val tag: String,
    private val workManager: WorkManager
) : Observer<Operation.State> {
    /**
     * Waits out IN_PROGRESS, then detaches on the outcome and schedules only if it reads SUCCESS.
     * Blank config schedules nothing.
     */
    override fun onChanged(state: Operation.State?) {
        if (state is Operation.State.IN_PROGRESS) return
        operation.state.removeObserver(this)
        if (state == null || !TextUtils.equals("SUCCESS", state.toString())) return
        if (config.isBlank()) return
        // Config is a comma-separated list of plain integers, e.g. "9,21". Entries that are not
        // integers are skipped.
        val hours = config.split(",").mapNotNull { it.trim().toIntOrNull() }
        val requests = mutableListOf<WorkRequest>()
        val rand = Random()
        // Each entry gets a random offset from -10 to 10 inclusive, since `nextInt(21)` yields
        // 0..20.
        hours.forEach {
            requests.add(
                f_2.a(
                    tag, it, rand.nextInt(21) - 10,
                    DailyNotifyWork::class.java)
            )
        }
        if (requests.isNotEmpty()) {
            workManager.enqueue(requests)
        }
    }
}
