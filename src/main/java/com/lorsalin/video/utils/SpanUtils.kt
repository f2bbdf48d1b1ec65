/*
 * start marks where the last append began. span styles the range from there to the current end, so
 * a setter applies to the piece appended just before it.
 */
package com.lorsalin.video.utils

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
class SpanUtils {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils = span(ForegroundColorSpan(color))

    /** [size] in sp when [isSp], else in px. */
    fun setFontSize(size: Int, isSp: Boolean): SpanUtils {
        val px = if (isSp) {
            // For example, 14 sp at a font scale of 3 gives 42 px. toInt drops any fraction.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, size.toFloat(), Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            size
        }
        return span(AbsoluteSizeSpan(px))
    }

    /**
     * Returns the builder itself, not a copy, so appending after create also changes text already
     * handed out.
     */
    fun create(): CharSequence = builder

    private fun span(what: Any): SpanUtils {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this style.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
