/*
 * Builds its three children in code, stacked vertically and centred, so no layout file is
 * involved. setStatus refreshes all three at once. The status picks a background and one text
 * colour shared by title and description: 0 is red with white, 2 is pale with red, 6 is amber with
 * white, and anything else, 1 included, is grey.
 */
package com.lorsalin.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorsalin.video.common.dpToPx

/**
 * One hourly cash slot: its title and description over a progress bar, coloured by status
 * (0 ready, 1 not yet, 2 claimed, 6 timed out).
 */
class CashRewardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val title = TextView(context).apply {
        textSize = 16f
        gravity = Gravity.CENTER
    }
    private val description = TextView(context).apply {
        textSize = 12f
        gravity = Gravity.CENTER
    }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        // With max at 100, setStatus's percent maps straight onto the bar. ProgressBar clamps
        // values outside 0 to max.
        max = 100
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = 8.dpToPx().toInt()
        setPadding(padding, padding, padding, padding)
        addView(title)
        addView(description)
        // The bar stretches to the full width, while the texts keep their wrapped size.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** [progress] in percent. */
    fun setStatus(status: Int, title: String?, description: String?, progress: Int) {
        this.title.text = title
        this.description.text = description
        progressBar.progress = progress
        // Each branch gives a background hex string and a text colour that is already parsed.
        val (background, text) = when (status) {
            0 -> "#FF4A3D" to Color.WHITE
            2 -> "#FFE3DE" to Color.parseColor("#FF4A3D")
            6 -> "#FFB300" to Color.WHITE
            else -> "#EEEEEE" to Color.GRAY
        }
        setBackgroundColor(Color.parseColor(background))
        this.title.setTextColor(text)
        this.description.setTextColor(text)
    }
}
