/*
 * setData replaces the list and restarts at the first entry. next advances the index modulo the
 * size and redraws. show formats the current entry, or clears the text when there is none.
 */
package com.lorsalin.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.lorsalin.video.common.formatTenThousand
import com.yangy.lucky.video.R
import model.BroadcastReward

/**
 * One line of the winners' carousel at a time ("nickname got x yuan"); [next] moves on, wrapping
 * at the end.
 */
class CarouselRewardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    /**
     * Kept by reference, so later changes to the caller's list show up on the next redraw.
     */
    private var items: List<BroadcastReward> = emptyList()
    private var index = 0

    init {
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
    }

    fun setData(list: MutableList<BroadcastReward>) {
        items = list
        index = 0
        show()
    }

    fun next() {
        if (items.isEmpty()) return
        // With 3 items, the index goes 0, 1, 2, 0.
        index = (index + 1) % items.size
        show()
    }

    private fun show() {
        val item = items.getOrNull(index)
        // An empty list shows no text.
        text = item?.let {
            context.getString(R.string.broadcast_reward, it.nickname.orEmpty(), it.amount.formatTenThousand())
        }
    }
}
