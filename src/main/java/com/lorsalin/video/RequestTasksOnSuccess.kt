/*
 * Result handler that VideoRedRewardDialogShow gives to RewardDialog: a successful result makes
 * TaskManager request the task list again.
 */
package com.lorsalin.video

import com.lorsalin.video.ui.viewmodel.TaskManager

internal object RequestTasksOnSuccess : (Result<Any?>) -> Unit {
    override fun invoke(res: Result<Any?>) {
        // Tasks are re-requested only on success; failures are ignored.
        if (res.isSuccess) {
            TaskManager.requestTasks(false)
        }
    }
}
