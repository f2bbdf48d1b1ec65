// Stand-in for the red-packet rain view (rain.RainNotifier; not rebuilt): a plain stand-in. show()
// lays a full-screen red overlay over the activity's window. startRain(mode, items, listener) calls
// onStart; a tap on the overlay catches the item under the tap (by its horizontal position), or
// after RAIN_MILLIS a random one is caught: onResult(caught item), onFinish, the overlay goes and
// onRainOver (the constructor's callback) runs. The close control removes the overlay and calls
// onClose instead. mode is not used: the stand-in has one kind of rain.
package rain

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class RainNotifier(private val activity: Activity, private val onRainOver: () -> Unit) {

    interface Listener {
        fun onStart()
        fun onResult(item: RainResult)
        fun onFinish()
        fun onClose()
    }

    private var overlay: FrameLayout? = null
    private var listener: Listener? = null
    private var items: List<RainItem> = emptyList()
    private val timeUp = Runnable { endRain(items.randomOrNull()) }

    fun show() {
        if (overlay != null) return
        val root = FrameLayout(activity).apply { setBackgroundColor(0xCCD32F2F.toInt()) }
        root.addView(TextView(activity).apply {
            text = "点击屏幕抢红包"
            textSize = 24f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(TextView(activity).apply {
            text = "✕"
            textSize = 24f
            setTextColor(Color.WHITE)
            setPadding(40, 40, 40, 40)
            setOnClickListener { close() }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // Swallows every touch, so nothing under the overlay is tapped during the rain.
        root.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && items.isNotEmpty()) {
                val index = (event.x / v.width.coerceAtLeast(1) * items.size).toInt().coerceIn(0, items.size - 1)
                endRain(items[index])
            }
            true
        }
        (activity.window.decorView as ViewGroup).addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overlay = root
    }

    /** Does nothing when the overlay is not shown (never shown, or closed). */
    fun startRain(mode: Int, items: ArrayList<RainItem>, listener: Listener) {
        val root = overlay ?: return
        this.items = items.toList()
        this.listener = listener
        root.postDelayed(timeUp, RAIN_MILLIS)
        listener.onStart()
    }

    private fun endRain(item: RainItem?) {
        val l = listener ?: return
        listener = null
        item?.let { l.onResult(RainResult(it)) }
        l.onFinish()
        removeOverlay()
        onRainOver()
    }

    private fun close() {
        val l = listener
        listener = null
        removeOverlay()
        l?.onClose()
    }

    private fun removeOverlay() {
        overlay?.let {
            it.removeCallbacks(timeUp)
            (it.parent as? ViewGroup)?.removeView(it)
        }
        overlay = null
    }

    private companion object {
        const val RAIN_MILLIS = 3000L
    }
}
