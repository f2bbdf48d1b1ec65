/*
 * Stacks the title, badge and dot in a FrameLayout. The title fills the frame, and the other two
 * are pinned to the top end, where they overlap each other. The tab starts unselected. select and
 * unselect switch the colour and fake bold on the title's paint, then invalidate, because a paint
 * change alone does not redraw.
 */
package com.lorsalin.video.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorsalin.video.common.dpToPx

/**
 * A bottom-bar tab: its title, an optional badge image at the top end and a red dot with a count.
 */
class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val title = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 14f
    }
    private val badge = ImageView(context)
    private val dot = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 10f
        setTextColor(Color.WHITE)
        minWidth = 16.dpToPx().toInt()
        background = GradientDrawable().apply {
            // A radius of half the 16 dp minimum width makes the dot round for one digit and a
            // pill for more.
            cornerRadius = 8.dpToPx()
            setColor(Color.RED)
        }
        // Hidden until setDot gets a positive count.
        visibility = GONE
    }

    init {
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(dot, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        unselect()
    }

    fun setDataSource(@StringRes titleId: Int) {
        title.setText(titleId)
    }

    fun setBadge(@DrawableRes resId: Int) {
        badge.setImageResource(resId)
    }

    fun select() {
        title.setTextColor(Color.parseColor("#FF4A3D"))
        title.paint.isFakeBoldText = true
        title.invalidate()
    }

    fun unselect() {
        title.setTextColor(Color.parseColor("#666666"))
        title.paint.isFakeBoldText = false
        title.invalidate()
    }

    /** Shows [count] on the red dot; null or 0 hides it. */
    fun setDot(count: Int?) {
        dot.visibility = if (count != null && count > 0) VISIBLE else GONE
        // A null count sets no text. A negative count is hidden, just like 0.
        dot.text = count?.toString()
    }
}
