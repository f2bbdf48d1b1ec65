/*
 * Holds a copy of the tasks and a header flag, both set together by setData, which then redraws
 * every row. Each row's title string is chosen by taskTitle from the task code and filled with the
 * task total. The row also shows progress/total and a claim or go label. A click anywhere on the
 * row hands the task to the listener.
 */
package com.lorsalin.video.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorsalin.video.base.BaseViewHolder
import com.lorsalin.video.entity.Task
import com.lorsalin.video.ui.TaskListener
import com.yangy.lucky.video.R

/**
 * 任务列表：one row per task, claim when done, otherwise go do it.
 */
class TaskAdapter(
    private val activity: Activity,
    private val listener: TaskListener
) : RecyclerView.Adapter<BaseViewHolder>() {
    private val mData = mutableListOf<Task>()
    private var mShowHeader = false

    /**
     * showHeader: the list starts the page (no coin row above it), so its first row carries the
     * section title.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(tasks: MutableList<Task>, showHeader: Boolean) {
        mData.clear()
        mData.addAll(tasks)
        mShowHeader = showHeader
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_task, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val task = mData[position]
        // Only row 0 can show the header. Every other row hides it explicitly, because a recycled
        // view may have shown it before.
        holder.getView<TextView>(R.id.header)?.isVisible = mShowHeader && position == 0
        // The total is the title's format argument. For example, a task with total 3 puts 3 into
        // its title.
        holder.getView<TextView>(R.id.title)?.text = activity.getString(taskTitle(task.taskCode), task.total)
        holder.getView<TextView>(R.id.progress)?.text = "${task.progress}/${task.total}"
        holder.getView<TextView>(R.id.btn)?.setText(if (task.isDone) R.string.task_claim else R.string.task_go)
        holder.itemView.setOnClickListener { listener.onTaskClick(task) }
    }

    /**
     * taskTitle: take(3) on a code shorter than three characters returns the whole code, which
     * then falls to task_title_other. For example, "DVG0001" maps to task_title_video.
     */
    companion object {
        /**
         * Task families by code prefix, as TaskFragment reports them: watch-time circles, coin
         * videos, video red bags.
         */
        fun taskTitle(taskCode: String): Int = when (taskCode.take(3)) {
            "DVC" -> R.string.task_title_circle
            "DVG" -> R.string.task_title_video
            "DVR" -> R.string.task_title_red
            else -> R.string.task_title_other
        }
    }
}
