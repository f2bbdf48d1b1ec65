/*
 * Shows a countdown dialog that plays a Lottie animation once, then closes and hands itself to
 * onResult. The user can skip the wait with the get button, which also dismisses and calls
 * onResult. The close button closes the dialog and also ends the host activity.
 */
package com.lorsalin.video.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogRedRainBinding
import analytics.Analytics

/**
 * 红包雨弹窗
 */
class RedRainDialog(context: Context, onResult: ((dialog: RedRainDialog) -> Unit)?) :
    BaseDialog(context) {

    private val binding = DialogRedRainBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)

        window?.let {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            // Takes 90% of the screen width, e.g. 972 pixels on a 1080-pixel screen.
            it.setLayout((context.resources.displayMetrics.widthPixels * 0.9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val lav = binding.animationView
        lav.setImageAssetsFolder("red_rain")
        lav.setAnimation("red_rain_count_down.json")
        // repeatCount 0 plays the animation once, so onAnimationEnd fires after that single run.
        lav.repeatCount = 0
        lav.playAnimation()
        lav.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                super.onAnimationEnd(animation, isReverse)
                dismiss()
                onResult?.invoke(this@RedRainDialog)
            }
        })
        binding.close.setOnClickListener {
            Analytics.onEvent("red_rain_dialog_close")
            // Closing also finishes the host when it is an Activity, leaving that screen entirely.
            // With any other context only the dialog closes.
            if (context is Activity) {
                context.finish()
            }
            dismiss()
        }
        binding.nowGetRed.setOnClickListener {
            Analytics.onEvent("red_rain_dialog_click")
            dismiss()
            onResult?.invoke(this)
        }
    }

    override fun show() {
        super.show()
        Analytics.onEvent("red_rain_dialog_show")
    }
}
