/*
 * Keeps its own list of items. setData replaces the whole list and redraws every cell. Each bind
 * sets the day label, the reward text, and either a warm background with the claim state for a
 * completed day or grey with the locked state for the rest. A tap passes the bound item to onClick
 * whether the day is completed or not.
 */
package com.lorsalin.video.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.yangy.lucky.video.R
import model.SignItem

/**
 * 签到天数：one cell per day of the cycle; a reached day (isCompleted) shows as claimable. Used by
 * the sign page (vertical) and the task page's sign row (horizontal).
 */
class SignAdapter(
    private val activity: Activity,
    private val onClick: (SignItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ViewBinding>>() {
    /**
     * Holds a copy of the last list passed in, so later changes to the caller's list do not reach
     * it.
     */
    private val mData = mutableListOf<SignItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<SignItem>?) {
        mData.clear()
        // A null list clears all cells.
        mData.addAll(items.orEmpty())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ViewBinding> {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_sign, parent, false)
        // The cell's views are found by id; the binding only carries the root.
        return BaseViewHolderWithBinding(ViewBinding { view })
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ViewBinding>, position: Int) {
        val item = mData[position]
        val root = holder.binding.root
        root.findViewById<TextView>(R.id.day).text = activity.getString(R.string.sign_day, item.day)
        root.findViewById<TextView>(R.id.reward).text = item.rewardText
        // The ARGB literals are Long values in Kotlin. toInt keeps their bits as the negative Int
        // that setBackgroundColor expects.
        root.setBackgroundColor(if (item.isCompleted) 0xFFFFE7B0.toInt() else 0xFFF5F5F5.toInt())
        root.findViewById<TextView>(R.id.state)
            .setText(if (item.isCompleted) R.string.sign_state_claim else R.string.sign_state_locked)
        // Each bind replaces the listener, so a recycled cell reports the item it currently shows.
        root.setOnClickListener { onClick(item) }
    }
}
