/*
 * Builds the title bar in code. The constructor reads one styled attribute, then adds two
 * TextViews on top of each other in the FrameLayout: a back arrow pinned to the start edge and the
 * title centred across the whole width. Because the title is centred in the full bar, the arrow's
 * width never shifts it.
 */
package com.lorsalin.video.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.lorsalin.video.common.dpToPx

/**
 * A page's title bar: a back arrow that finishes the activity, and the title (`android:text`, else
 * the activity's title).
 */
class TitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        // Only android:text was asked for, so index 0 is that attribute. With no text and no
        // Activity context this is null, and the title view shows nothing.
        val text = a.getText(0) ?: (context as? Activity)?.title
        a.recycle()
        val padding = 16.dpToPx().toInt()
        addView(TextView(context).apply {
            this.text = "←"
            textSize = 20f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            setPadding(padding, 0, padding, 0)
            // A context that is not itself an Activity, such as a wrapper, makes the cast null,
            // and the tap then does nothing.
            setOnClickListener { (context as? Activity)?.finish() }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(TextView(context).apply {
            this.text = text
            textSize = 17f
            setTextColor(Color.BLACK)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
