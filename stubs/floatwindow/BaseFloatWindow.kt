// Stand-in for the floating-window library's base class (floatwindow.BaseFloatWindow; not rebuilt): a
// plain stand-in. The window is a small view laid over the activity's content (a child of the
// activity's decor view), first at the right edge (edge margin off it) at initialY(). It can be
// dragged; on release it snaps to the nearer side edge. Every move is told to the PositionListener
// with the window's top-left corner as x/y of a WindowManager.LayoutParams. show()/hide() add and
// remove it and call onShow()/onHide(); a context that is no Activity has no window to show in.
package floatwindow

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import kotlin.math.abs

open class BaseFloatWindow(protected val mContext: Context) {

    open class PositionListener {
        /** The window this listener was attached to. */
        protected var window: BaseFloatWindow? = null
            private set

        fun attach(window: BaseFloatWindow) {
            this.window = window
        }

        open fun onPositionChanged(params: WindowManager.LayoutParams) {}
    }

    private val frame = DragFrame()
    private val params = WindowManager.LayoutParams().apply { gravity = Gravity.TOP or Gravity.START }
    private var edgeMargin = 0
    private var positionListener: PositionListener? = null
    private var placed = false
    private var showing = false

    fun setContentView(view: View) {
        frame.removeAllViews()
        frame.addView(view)
    }

    fun setEdgeMargin(px: Int) {
        edgeMargin = px
    }

    fun setPositionListener(listener: PositionListener?) {
        positionListener = listener
    }

    /** The stand-in has no auto-hide; this keeps the window on top of the other decor views. */
    fun hideDelay() {
        frame.bringToFront()
    }

    fun show() {
        if (showing) return
        val decor = (mContext as? Activity)?.window?.decorView as? ViewGroup ?: return
        if (!placed) {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            frame.measure(unspecified, unspecified)
            params.x = screenWidth() - frame.measuredWidth - edgeMargin
            params.y = initialY()
            placed = true
        }
        decor.addView(frame, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START
        ).apply {
            leftMargin = params.x
            topMargin = params.y
        })
        showing = true
        onShow()
    }

    fun hide() {
        if (!showing) return
        showing = false
        (frame.parent as? ViewGroup)?.removeView(frame)
        onHide()
    }

    open fun initialY(): Int = 0

    open fun onShow() {}

    open fun onHide() {}

    private fun screenWidth() = mContext.resources.displayMetrics.widthPixels

    private fun moveTo(x: Int, y: Int) {
        val metrics = mContext.resources.displayMetrics
        val newX = x.coerceIn(0, (metrics.widthPixels - frame.measuredWidth).coerceAtLeast(0))
        val newY = y.coerceIn(0, (metrics.heightPixels - frame.measuredHeight).coerceAtLeast(0))
        if (newX == params.x && newY == params.y) return
        params.x = newX
        params.y = newY
        (frame.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.leftMargin = params.x
            it.topMargin = params.y
            frame.layoutParams = it
        }
        positionListener?.onPositionChanged(params)
    }

    /** Lets taps through to the content; a move past the touch slop becomes a drag of the window. */
    private inner class DragFrame : FrameLayout(mContext) {
        private val touchSlop = ViewConfiguration.get(mContext).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX
                    downY = ev.rawY
                    startX = params.x
                    startY = params.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE ->
                    dragging = dragging || abs(ev.rawX - downX) > touchSlop || abs(ev.rawY - downY) > touchSlop
            }
            return dragging
        }

        override fun onTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> moveTo(startX + (ev.rawX - downX).toInt(), startY + (ev.rawY - downY).toInt())
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    val toLeft = params.x + width / 2 < screenWidth() / 2
                    moveTo(if (toLeft) edgeMargin else screenWidth() - width - edgeMargin, params.y)
                }
            }
            return true
        }
    }
}
