/*
 * Callback through which task rows pass the clicked task to their host.
 */
package com.lorsalin.video.ui

import com.lorsalin.video.entity.Task

/**
 * Row click of TaskAdapter / TaskCoinAdapter.
 */
interface TaskListener {
    fun onTaskClick(task: Task)
}
