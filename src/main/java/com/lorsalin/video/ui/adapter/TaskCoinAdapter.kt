/*
 * Holds at most one task plus the cool-down time left. setData picks the exact insert, remove or
 * change notification by comparing the old and new task. onTick rebinds the row every time a new
 * remaining time is pushed in. The button is enabled and shows the claim text only at zero or
 * below. Otherwise it shows the remaining whole seconds through formatDuration.
 */
package com.lorsalin.video.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsalin.video.base.BaseViewHolder
import com.lorsalin.video.common.formatDuration
import com.lorsalin.video.entity.Task
import com.lorsalin.video.ui.TaskListener
import com.yangy.lucky.video.R

/**
 * The timed coin task (DVG0001) above the task list: one row while the task is pending. During
 * the cool-down (onTick) the row shows the time left and ignores clicks.
 */
class TaskCoinAdapter(
    private val activity: Activity,
    private val listener: TaskListener
) : RecyclerView.Adapter<BaseViewHolder>() {
    private var mTask: Task? = null
    private var mCoolDownMillis = 0L

    fun setData(task: Task?) {
        val had = mTask != null
        mTask = task
        // Going from null to null sends no notification, because the list stays empty.
        when {
            had && task == null -> notifyItemRemoved(0)
            !had && task != null -> notifyItemInserted(0)
            task != null -> notifyItemChanged(0)
        }
    }

    fun onTick(millis: Long) {
        mCoolDownMillis = millis
        if (mTask != null) notifyItemChanged(0)
    }

    override fun getItemCount(): Int = if (mTask != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_task_coin, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val task = mTask ?: return
        holder.getView<TextView>(R.id.progress)?.text = "${task.progress}/${task.total}"
        holder.getView<TextView>(R.id.btn)?.apply {
            isEnabled = mCoolDownMillis <= 0
            // Integer division drops the partial second, so 5999 ms shows as 5 seconds.
            text = if (isEnabled) activity.getString(R.string.task_coin_claim) else (mCoolDownMillis / 1000).formatDuration()
        }
        holder.itemView.setOnClickListener {
            // The cool-down is read at click time, not bind time, so a tick that has not rebound
            // the row yet still blocks the click.
            if (mCoolDownMillis <= 0) listener.onTaskClick(task)
        }
    }
}
