/*
 * A plain holder for one task as parsed from the task list. reset applies locally the change that
 * a claim makes to progress and isDone.
 */
package com.lorsalin.video.entity

/**
 * A task from GET api/v1/task. isDone: the goal is reached and the reward can be claimed;
 * isFinished: the reward was claimed. The cash task DVT0001 also carries its hourly slots:
 * rewards with their rewardStates (CashReward.status values) and rounds ("10,11,12", the hour of
 * each slot), and currentTime, the server time the list was fetched at.
 */
class Task {
    var taskCode: String = ""
    var type: Int = 0
    var progress: Int = 0
    var total: Int = 0
    var ratio: Float = 0f
    var isDone: Boolean = false
    var isFinished: Boolean = false
    var rewards: List<CashReward>? = null
    var rewardStates: List<Int?>? = null
    var rounds: String? = null
    var currentTime: Long = 0

    /**
     * After a claim: a growth (DVG) task counts the coin video, as the server does; any other task
     * starts over.
     */
    fun reset() {
        // For example, a DVG task at 2/5 goes to 3/5, and one at 5/5 stays at 5; a task with any
        // other code goes back to 0.
        progress = if (taskCode.startsWith("DVG")) minOf(progress + 1, total) else 0
        // With total 0 the task is never done, whatever its progress.
        isDone = total > 0 && progress >= total
    }
}
