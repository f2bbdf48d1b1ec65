/*
 * highlight stores the target and the hole shape, then redraws. onDraw builds one path from the
 * whole view plus the hole and fills it with the even-odd rule, so only the area outside the hole
 * is dimmed. The target's position is measured again on every draw, relative to this view, in
 * window coordinates.
 */
package com.lorsalin.video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorsalin.video.common.dpToPx

/**
 * A dim overlay with a rounded hole over one target view, for guides.
 */
class SpotlightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#B3000000") }
    private val path = Path()
    private var target: View? = null
    /**
     * Stored in px, after conversion from dp in highlight.
     */
    private var radius = 0f
    private var insets: Rect? = null

    /**
     * Leaves [target] uncovered, its corners rounded by [radius] dp and its bounds grown by
     * [insets] px (null: not grown).
     */
    fun highlight(target: View, radius: Float, insets: Rect?) {
        this.target = target
        this.radius = radius.dpToPx()
        this.insets = insets
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        // Under even-odd filling, the area covered by both the full rectangle and the hole counts
        // as outside, which leaves the hole clear.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        target?.let {
            // Both positions are window coordinates. Subtracting this view's own position gives
            // the target's offset inside it. For example, a target at (100, 300) with the overlay
            // at (0, 80) gives (100, 220).
            val own = IntArray(2).also { xy -> getLocationInWindow(xy) }
            val xy = IntArray(2).also { xy -> it.getLocationInWindow(xy) }
            val left = (xy[0] - own[0]).toFloat()
            val top = (xy[1] - own[1]).toFloat()
            val hole = RectF(left, top, left + it.width, top + it.height)
            // Each side grows outward by its own inset.
            insets?.let { i -> hole.set(hole.left - i.left, hole.top - i.top, hole.right + i.right, hole.bottom + i.bottom) }
            path.addRoundRect(hole, radius, radius, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }
}
