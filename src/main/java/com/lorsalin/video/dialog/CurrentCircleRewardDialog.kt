/*
 * Shows a centered reward dialog with the cash and coin amounts, an approximate yuan value and a
 * countdown section that is shown or hidden as one group. Construction inflates the layout, binds
 * the countdown views from the same root, wires both buttons, sizes the window and starts a job
 * that keeps feeding CountDownHelper's flow into the countdown view. Both buttons only dismiss the
 * dialog; the confirm button and show() also log analytics events.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import analytics.Analytics
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.CountDownHelper
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.databinding.LayoutCashRewardDialogBinding
import com.lorsalin.video.databinding.LayoutDialogCountDownBinding
import kotlinx.coroutines.flow.collect

class CurrentCircleRewardDialog(
    context: Context,
    redBagValue: Long, // 钱
    coinValue: Long, // 金币数
    showTips: Boolean // 是否显示倒计时
) : BaseDialog(context) {

    private val binding = LayoutCashRewardDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Binds the countdown views found inside the reward layout's root, so both bindings refer to
     * one view tree.
     */
    private val countDownBinding = LayoutDialogCountDownBinding.bind(binding.root)

    init {
        setContentView(binding.root)
        binding.close.setOnClickListener(::onCloseClick)
        binding.bothBtn.setOnClickListener(::onBothClick)

        binding.redBagValue.text = "+$redBagValue"
        binding.coinValue.text = "+$coinValue"

        // Below 100 coins the label shows a fixed 0.01, so 50 coins gives ≈¥0.01; otherwise the
        // coin count goes through formatTenThousand.
        binding.moreTag.text =
            "≈¥${if (coinValue < 100L) 0.01 else coinValue.formatTenThousand()}"

        // The timer and both tip texts share one visibility flag, so the countdown section appears
        // or hides as a whole.
        arrayOf(
            countDownBinding.countDown,
            countDownBinding.countDownTips,
            countDownBinding.nextTips
        ).forEach {
            it.isVisible = showTips
        }

        // Reset and zero the timer so it shows 0 until the flow delivers its first value.
        countDownBinding.countDown.reset()

        countDownBinding.countDown.setTime(0)

        window?.setBackgroundDrawable(ColorDrawable())
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Started after the views are configured, since the collector writes into countDown.
        circleRewardCountDown()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onBothClick(view: View) {
        Analytics.onEvent("po_get_done_dia_click")
        dismiss()
    }

    override fun show() {
        Analytics.onEvent("po_get_done_dia_show")
        super.show()
    }

    // 循环倒计时
    private fun circleRewardCountDown() {
        // Each emitted value is converted to Long and set on the timer for as long as the launched
        // job and the flow keep running.
        launchJob {
            CountDownHelper.countDownFlow().collect {
                countDownBinding.countDown.setTime(it.toLong())
            }
        }
    }
}
