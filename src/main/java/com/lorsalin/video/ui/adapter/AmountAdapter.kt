/*
 * A RecyclerView adapter that lists AmountItem choices and lets exactly one row be selected at a
 * time. The selection is stored as an index in mSelected and can change three ways: setData picks
 * the first row, select takes a given index, and a row click takes that row. Each of these calls
 * itemSelected with the chosen item and then redraws every row. Binding marks the selected row and
 * decides whether its remaining-count label is shown.
 */
package com.lorsalin.video.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.databinding.ItemAmountBinding
import com.yangy.lucky.video.R

import model.AmountItem

class AmountAdapter(
    private val context: Context,
    private val itemSelected: (AmountItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemAmountBinding>>() {
    private val mData = mutableListOf<AmountItem>()
    /**
     * -1 means no row is selected; any other value is an index into mData.
     */
    private var mSelected = -1

    fun clearSelected() {
        mSelected = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun select(position: Int) {
        // Empty data or an out-of-range index is ignored, so neither the selection nor the
        // callback changes.
        if (mData.isEmpty() || position < 0 || position >= mData.size) {
            return
        }
        val item = mData[position]
        mSelected = position
        itemSelected.invoke(item)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<AmountItem>?) {
        mData.clear()
        mData.addAll(data.orEmpty())
        // Non-empty data always starts with index 0 selected and reported to the callback; empty
        // data leaves mSelected as it was.
        if (mData.isNotEmpty()) {
            mSelected = 0
            itemSelected.invoke(mData[0])
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemAmountBinding>, position: Int) {
        val binding = holder.binding
        val item = mData[position]
        binding.root.isSelected = mSelected == position
        // Daily items hide the label once amount reaches 5000, so 4999 still shows today's count.
        // Other items hide it when remainingCount is zero or less.
        if (item.isDaily) {
            if (item.amount >= 5000) {
                binding.leftCount.isGone = true
            } else {
                binding.leftCount.isVisible = true
                binding.leftCount.text = context.getString(R.string.today_left_count, item.remainingCount)
            }
        } else {
            if (item.remainingCount <= 0) {
                binding.leftCount.isGone = true
            } else {
                binding.leftCount.isVisible = true
                binding.leftCount.text = context.getString(R.string.left_count, item.remainingCount)
            }
        }
        binding.amount.text = item.amount.formatCents()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemAmountBinding> {
        val binding = ItemAmountBinding.inflate(LayoutInflater.from(context), parent, false)
        val viewHolder = BaseViewHolderWithBinding(binding, null)
        binding.root.setOnClickListener {
            // bindingAdapterPosition is negative while the holder is not bound to a position, and
            // such clicks are dropped.
            val position = viewHolder.bindingAdapterPosition
            if (position >= 0) {
                val item = mData[position]
                mSelected = position
                itemSelected.invoke(item)
                notifyDataSetChanged()
            }
        }
        return viewHolder
    }
}
