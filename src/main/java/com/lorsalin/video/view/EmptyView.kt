/*
 * Lays out the icon, the tip and the button in a centred vertical column, with a 12 dp gap above
 * the tip and above the button. Each setter changes one part and leaves the others as they were.
 */
package com.lorsalin.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lorsalin.video.common.dpToPx

/**
 * The placeholder of an empty list: an icon, a tip and a retry button.
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val tips = TextView(context).apply {
        setTextColor(Color.GRAY)
        textSize = 14f
        gravity = Gravity.CENTER
    }
    private val button = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#FF4A3D"))
        textSize = 14f
        gravity = Gravity.CENTER
        val padding = 12.dpToPx().toInt()
        // Built from the 12 dp base: 24 dp of padding left and right, 6 dp top and bottom.
        setPadding(padding * 2, padding / 2, padding * 2, padding / 2)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val margin = 12.dpToPx().toInt()
        addView(icon)
        addView(tips, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = margin })
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = margin })
    }

    fun setIcon(@DrawableRes resId: Int) {
        icon.setImageResource(resId)
    }

    fun setTips(text: String) {
        tips.text = text
    }

    fun setButtonText(text: String) {
        button.text = text
    }

    fun setOnRetryListener(listener: () -> Unit) {
        // Replaces any earlier listener. Only the button reacts to taps.
        button.setOnClickListener { listener() }
    }

    fun setButtonVisible(visible: Boolean) {
        // GONE also removes the button's margin from the layout, so the column recentres around
        // the icon and the tip.
        button.visibility = if (visible) VISIBLE else GONE
    }
}
