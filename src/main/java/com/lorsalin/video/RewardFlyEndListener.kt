/*
 * Animator listener for a reward image flying inside a FrameLayout. Its only job is to detach the
 * image from the layout once the flight ends, so finished images don't accumulate as children. The
 * start, cancel and repeat events are left empty on purpose of the interface only.
 */
package com.lorsalin.video

import android.animation.Animator
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * 飞行动画适配器
 */
class RewardFlyEndListener(
    private val layout: FrameLayout,
    private val view: ImageView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Removes the image when the flight ends; cancelling also reaches here, as cancel() calls
     * onAnimationEnd.
     */
    override fun onAnimationEnd(animation: Animator) {
        layout.removeView(view)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
