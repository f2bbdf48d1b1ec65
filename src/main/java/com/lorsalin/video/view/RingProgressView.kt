/*
 * progress and the style setters store a value and invalidate. onDraw then fits the arc inside the
 * view, inset by half the stroke width so the stroke is not clipped at the edges.
 */
package com.lorsalin.video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorsalin.video.common.dpToPx

/**
 * A ring filled clockwise from the top: [progress] 0 is empty, 1 is full.
 */
class RingProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        // Defaults to a 3 dp white stroke.
        strokeWidth = 3.dpToPx()
        color = Color.WHITE
    }
    private val oval = RectF()

    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped. For example, 1.5 draws a full ring and -0.2 draws
            // none.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setProgressColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** [width] in px. */
    fun setStrokeWidth(width: Int) {
        paint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = paint.strokeWidth / 2
        oval.set(half, half, width - half, height - half)
        // -90° is the top. The sweep is 360 × progress, so 0.25 sweeps 90° round to the right
        // side.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint)
    }
}
