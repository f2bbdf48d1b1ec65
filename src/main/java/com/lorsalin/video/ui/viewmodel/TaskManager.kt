/*
 * Keeps app-wide task and sign-in state as LiveData, loaded from the task API and reshaped into
 * derived views for the UI. requestTasks replaces the raw task list and sign info, and the three
 * mediators then recompute the filtered list, pending growth task and pending reward task. Local
 * changes such as finishing, resetting or counting an ad change the held objects and then reassign
 * the LiveData so observers and mediators rerun, and a red-dot count is posted on FlowBus. Each
 * network call runs in a new MainScope coroutine, so LiveData values are set on the main thread.
 */
package com.lorsalin.video.ui.viewmodel

import android.view.Gravity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.SignRedDotShowEvent
import com.lorsalin.video.flowbus.TaskRedDotShowEvent
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResponse
import com.lorsalin.video.net.awaitResult
import com.yangy.lucky.video.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import model.SignInfo

object TaskManager {
    /**
     * Tasks with these codes, and tasks of type 1, are left out of the filtered list; DVR0001 is
     * still exposed through pendingRewardTask.
     */
    private val specialTaskKeys = listOf("DBG0001", "DVT0001", "DVR0001", "DVQ0001")

    private val tasks = MutableLiveData<List<Task>>()
    private val currentTask = MutableLiveData<Task>()
    /**
     * Done tasks sort first, and sortedByDescending is stable, so each group keeps the server's
     * order.
     */
    private val filteredTasks = MediatorLiveData<MutableList<Task>>().apply {
        addSource(tasks) { taskList ->
            value = taskList?.filter { task ->
                task.taskCode !in specialTaskKeys && task.type != 1
            }?.sortedByDescending { it.isDone }?.toMutableList()
        }
    }
    /**
     * Null when DVG0001 is absent or its progress has reached total; hasNoGrowthTask reads this
     * value, which only recomputes while the mediator has an active observer.
     */
    private val pendingGrowthTask = MediatorLiveData<Task>().apply {
        addSource(tasks) { taskList ->
            value = taskList?.firstOrNull { it.taskCode == "DVG0001" }
                ?.takeIf { it.progress < it.total }
        }
    }
    private val pendingRewardTask = MediatorLiveData<Task>().apply {
        addSource(tasks) { taskList ->
            value = taskList?.firstOrNull { it.taskCode == "DVR0001" }
                ?.takeIf { it.progress < it.total }
        }
    }
    private val signInfo = MutableLiveData<SignInfo>()

    private fun updateRedDotCount() {
        // For example, three done tasks where one is DBG0001 post 2, and a null list posts 0.
        val count = tasks.value?.count { task ->
            task.taskCode != "DVG0001" &&
                    task.taskCode != "DBG0001" &&
                    task.isDone
        } ?: 0
        FlowBus.post(TaskRedDotShowEvent, count)
    }

    private fun increaseAdCount() {
        val info = signInfo.value
        // The incremented ad count is written back so observers see it before the server
        // confirms; with no sign info this only re-posts null.
        info?.apply { progress += 1 }
        signInfo.value = info
        // Sign-in fires once the incremented progress completes an unsigned day; doTodaySign
        // reloads tasks on success.
        if (info != null && !info.isSigned && info.isCompleted) {
            doTodaySign { success ->
                showToastResWithGravity(if (success) R.string.success_to_clock_in else R.string.failed_to_clock_in, Gravity.CENTER)
            }
        }
        updateRedDotCount()
    }

    fun addExp() {
        MainScope().launch {
            // A null response counts as failure, so the local count stays unchanged.
            if (apiService().addTaskExp().awaitResponse()?.isSuccess == true) {
                increaseAdCount()
            }
        }
    }

    fun finishTask(task: Task) {
        val taskList = tasks.value
        // Marks the held instance matching the code, not the argument, then reassigns a filtered
        // copy so the mediators drop it.
        taskList?.firstOrNull { it.taskCode == task.taskCode }?.isFinished = true
        tasks.value = taskList?.filter { !it.isFinished }?.toMutableList()
        updateRedDotCount()
    }

    fun doTodaySign(callback: ((Boolean) -> Unit)?) {
        MainScope().launch {
            // The callback gets the clock-in result before requestTasks refreshes sign info.
            val success = apiService().doClockIn().awaitResponse()?.isSuccess == true
            callback?.invoke(success)
            if (success) requestTasks()
        }
    }

    fun getSignDayCount(): Int {
        return signInfo.value?.items?.lastOrNull()?.signDay ?: 0
    }

    fun getCurrentTask(): MutableLiveData<Task> {
        return currentTask
    }

    fun hasNoGrowthTask(): Boolean {
        return pendingGrowthTask.value == null
    }

    fun getPendingGrowthTask(): MediatorLiveData<Task> {
        return pendingGrowthTask
    }

    fun getPendingRewardTask(): MediatorLiveData<Task> {
        return pendingRewardTask
    }

    fun getSignInfo(): MutableLiveData<SignInfo> {
        return signInfo
    }

    fun getFilteredTasks(): MediatorLiveData<MutableList<Task>> {
        return filteredTasks
    }

    fun resetRewardTasks() {
        // reset runs on the held objects before the isFinished filter, so each task's state after
        // reset decides whether it stays.
        tasks.value = tasks.value?.onEach { if (it.taskCode.startsWith("DVR")) it.reset() }
            ?.filter { !it.isFinished }?.toMutableList()
        updateRedDotCount()
    }

    fun resetGrowthTasks() {
        tasks.value = tasks.value?.onEach { if (it.taskCode.startsWith("DVG")) it.reset() }
            ?.filter { !it.isFinished }?.toMutableList()
        updateRedDotCount()
    }

    fun requestCashRewardTask() {
        MainScope().launch {
            val apiResponse = apiService().getTasks().awaitResponse()
            val taskResponse = apiResponse?.result
            val serverTime = apiResponse?.getServerTime()
            // Only DVT0001 is picked; currentTime uses the server time when present, otherwise the
            // device clock.
            currentTask.value = taskResponse?.taskList?.items
                ?.firstOrNull { it.taskCode == "DVT0001" }
                ?.apply { currentTime = serverTime ?: System.currentTimeMillis() }
        }
    }

    fun requestTasks(needUpdateBalance: Boolean = true) {
        MainScope().launch {
            val taskResponse = apiService().getTasks().awaitResult()
            if (taskResponse != null) {
                if (needUpdateBalance) {
                    // Passing false refreshes tasks and sign info without changing the balances.
                    taskResponse.userInfo?.let { userInfo ->
                        UserManager.redBagLiveData.value = userInfo.redBag
                        UserManager.coinLiveData.value = userInfo.coins
                    }
                }
                val newSignInfo = taskResponse.signInfo
                if (newSignInfo != null) {
                    FlowBus.post(SignRedDotShowEvent, newSignInfo.hasRedDot())
                }
                // Assigned even when null, clearing old info, while the sign red dot is posted
                // only for non-null info.
                signInfo.value = newSignInfo
                tasks.value = taskResponse.taskList?.items?.filter { !it.isFinished }?.toMutableList()
                updateRedDotCount()
            } else {
                // On a failed load every derived LiveData becomes null and no red-dot count is
                // posted.
                getSignInfo().value = null
                tasks.value = null
            }
        }
    }
}
