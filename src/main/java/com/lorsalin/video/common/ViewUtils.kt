/*
 * Shared UI helpers: app-wide toasts, JPEG encoding, a looping scale animation, number and
 * duration formatting, dp conversion and small View utilities. Each toast cancels the previous one
 * held in a single slot. The breath animator is stored under a view tag so a later start or cancel
 * can find it. Light-background detection walks up the parents through findBackground and samples
 * the centre pixel.
 */
package com.lorsalin.video.common

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.animation.doOnCancel
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorsalin.video.App
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.base.TransActivity
import com.yangy.lucky.video.R
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat
import kotlin.math.abs

private var toast: Toast? = null

/**
 * Shared formatter with at most two fraction digits and no trailing zeros: 19.99 stays 19.99, 20.0
 * becomes 20.
 */
private val decimalFormat = DecimalFormat("#.##")

fun showToastRes(res: Int) {
    showShortToast(App.instance.applicationContext.getString(res))
}

fun showToastResWithGravity(stringRes: Int, gravity: Int = Gravity.LEFT) {
    showToastWithGravity(
        App.instance.applicationContext.getString(
            stringRes
        ), gravity
    )
}

/**
 * The gravity argument only aligns the text inside the custom view; the toast itself is always
 * centred on screen.
 */
fun showToastWithGravity(content: CharSequence, gravity: Int = Gravity.LEFT) {
    toast?.cancel()
    val context = App.instance.applicationContext
    toast = Toast.makeText(context, content, Toast.LENGTH_LONG)
    val contentView = LayoutInflater.from(context).inflate(R.layout.view_toast, null)
    val contentText = contentView.findViewById<TextView>(R.id.toast_content)
    contentText.text = content
    contentText.gravity = gravity
    toast?.setView(contentView)
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}

/**
 * Uses the small toast layout without repositioning, shown for the long duration.
 */
fun showShortToast(content: CharSequence) {
    toast?.cancel()
    val context = App.instance.applicationContext
    toast = Toast.makeText(context, content, Toast.LENGTH_LONG)
    val contentView = LayoutInflater.from(context).inflate(R.layout.view_toast_small, null)
    val contentText = contentView.findViewById<TextView>(R.id.toast_content)
    contentText.text = content
    toast?.setView(contentView)
    toast?.show()
}

fun bitmapToJpegBytes(bmp: Bitmap, shouldRecycle: Boolean): ByteArray {
    val jpegStream = ByteArrayOutputStream()
    // Quality 100 encodes at maximum JPEG quality; the bytes are in the stream before any recycle,
    // so recycling afterwards is possible.
    bmp.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream)
    if (shouldRecycle) {
        bmp.recycle()
    }
    val jpegBytes = jpegStream.toByteArray()
    try {
        jpegStream.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return jpegBytes
}


fun View.startBreathAnimation() {
    // Cancelling any earlier animator also fires its doOnCancel, which removes that animator's
    // detach listener.
    cancelBreathAnimation()
    val animator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f)
    animator.duration = 600
    animator.addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        this.scaleX = value
        this.scaleY = value
    }

    // 修复父容器裁剪问题
    val parentView = this.parent
    if (parentView is ViewGroup) {
        parentView.clipChildren = false
        parentView.clipToPadding = false
    }

    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        // Detaching stops the infinite animation so it does not keep running off-screen.
        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
        }
    }

    this.addOnAttachStateChangeListener(listener)
    // Cancelled on detach or by a restart: the listener goes with its animator.
    animator.doOnCancel { removeOnAttachStateChangeListener(listener) }
    animator.repeatCount = ValueAnimator.INFINITE
    animator.start()
    // Stored after start so cancelBreathAnimation and the next start can find it.
    setTag(R.id.tag_view_breath_animator, animator)
}

fun View.cancelBreathAnimation() {
    val value = getTag(R.id.tag_view_breath_animator)
    if (value is ValueAnimator) {
        value.cancel()
    }
}

fun View.removeFromParent() {
    val p = this.parent
    if (p is ViewGroup) {
        p.removeView(this)
    }
}

fun Long.formatDuration(): String {
    if (this <= 0) {
        return "00:00"
    }
    val builder = StringBuilder()
    // Input is seconds and hours are dropped: 3725 gives m = 2 and s = 5, and returns 02:05.
    val m = this % 3600 / 60
    val s = this % 60
    if (m < 10) {
        builder.append("0")
    }
    builder.append(m).append(":")
    if (s < 10) {
        builder.append("0")
    }

    builder.append(s)
    return builder.toString()
}

fun Long.timesHundred(): Long {
    return this * 100
}

/**
 * Cents to units: 1999 gives 19.99, 2000 gives 20.
 */
fun Long.formatCents(): String {
    return decimalFormat.format(this / 100f)
}

/**
 * Integer division truncates, so 199 gives 1.
 */
fun Long.divideByHundred(): Long {
    return this / 100
}

/**
 * 15000 gives 1.5 through the shared two-digit formatter.
 */
fun Long.formatTenThousand(): String {
    return decimalFormat.format(this / 10000f)
}

/**
 * Uses the system display metrics, not the app's own resources.
 */
fun Float.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics
    )

fun Int.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics
    )


/**
 * 20.99 -> 20.99
 * 20.00 -> 20
 */
fun Float.formatFloat() = decimalFormat.format(this)

fun View.findBackground(): Drawable? {
    // Returns the nearest background, walking up through parent ViewGroups; null if none has one.
    this.background?.let { return this.background }
    if (this.parent is ViewGroup) {
        return (this.parent as ViewGroup).findBackground()
    }
    return null
}

fun RecyclerView.Adapter<*>.isAdapterEmpty(): Boolean {
    return this.itemCount == 0
}

/**
 * 返回是否是双击
 */
fun View.isDoubleClick(): Boolean =
    this.getTag(R.id.tag_last_click_time).let {
        val now = System.currentTimeMillis()
        val result =
            ((it is Long) && abs(now - it) < 500L)
        setTag(R.id.tag_last_click_time, now)
        result
    }

fun View.isLightBackground(): Boolean {
    // The background is rendered at 10 by 10, so the sampled pixel is the one at (5, 5).
    val bitmap =
        findBackground()?.toBitmap(
            10,
            10
        ) ?: return false
    val width = bitmap.width
    val height = bitmap.height
    val pixels = intArrayOf(width, height)
    bitmap.getPixels(pixels, 0, 1, width / 2, height / 2, 1, 1)
    val targetPixel = pixels[0]
    try {
        bitmap.recycle()
    } catch (ignore: Throwable) {
    }
    // Plain mean of the three channels: white gives 255 and counts as light, while a colour
    // averaging 149 does not.
    val avg = (Color.red(targetPixel) + Color.green(targetPixel) + Color.blue(targetPixel)) / 3
    return avg >= 150
}

fun ImageView.loadAvatar(url: String, default: Int = R.drawable.ic_avatar_default) {
    // Without a lifecycle owner on the view tree nothing is loaded, and the load is also skipped
    // unless the lifecycle is at least CREATED.
    val owner = ViewTreeLifecycleOwner.get(this) ?: return
    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        Glide.with(this).load(url).placeholder(default).circleCrop().into(this)
    }
}


fun setClickListeners(views: Array<out View?>, listener: (View) -> Unit) {
    // Null entries are skipped.
    views.forEach { it?.setOnClickListener(listener) }
}

fun startOuterTransActivity(onCreated: (Activity) -> BaseDialog) {
    // Uses the application instance as context, so no caller context is needed.
    TransActivity.startOuter(App.instance, TransActivity.GlobalDialogDelegate.create(onCreated))
}

fun startTransActivity(activity: Context?, onCreated: (Activity) -> BaseDialog) {
    TransActivity.start(activity, TransActivity.GlobalDialogDelegate.create(onCreated))
}
