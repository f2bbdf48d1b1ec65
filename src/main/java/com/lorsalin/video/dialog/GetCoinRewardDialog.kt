/*
 * Shows a full-screen dialog announcing a coin reward, with close, accept and a breathing "more"
 * button. The more button's visibility follows TaskManager's pending growth task, observed as a
 * flow in a job started during construction. Clicking more logs an event and hands the dialog to
 * the caller's moreClick callback. Showing the dialog logs an event, and once it is on screen
 * AdManager.refresh() runs.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.asFlow
import analytics.Analytics
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.DialogGetRewardBinding
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.common.AdManager
import kotlinx.coroutines.flow.collect

class GetCoinRewardDialog(
    context: Context,
    rewardValue: Long,
    moreClick: (GetCoinRewardDialog) -> Unit
) : BaseDialog(context) {

    init {
        val binding = DialogGetRewardBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.close.setOnClickListener(::onCloseClick)
        binding.okBtn.setOnClickListener(::onOkClick)
        binding.moreBtn.apply {
            startBreathAnimation()
            setOnClickListener { onMoreClick(moreClick, it) }
            launchJob {
                // asFlow turns the LiveData into a flow, so each new value toggles the more
                // button; a null value hides it.
                TaskManager.getPendingGrowthTask().asFlow().collect { bonusTask ->
                    isVisible = bonusTask != null
                }
            }
        }
        binding.value.text = "+$rewardValue"
        // Values below 100 are raised to 100 before formatting, so a reward of 40 is shown as the
        // formatted 100.
        binding.yuan.text = "约${rewardValue.coerceAtLeast(100L).formatTenThousand()}元"
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The listener fires after the dialog is on screen, so it runs after show() has logged its
        // event.
        setOnShowListener(::onDialogShow)
    }

    // 关闭
    private fun onCloseClick(view: View) {
        Analytics.onEvent("get_cash_close_click")
        dismiss()
    }

    private fun onOkClick(view: View) {
        Analytics.onEvent("get_cash_accept_click")
        dismiss()
    }

    // 更多任务
    private fun onMoreClick(
        moreClick: (GetCoinRewardDialog) -> Unit,
        view: View
    ) {
        Analytics.onEvent("get_cash_gold_click")
        // The dialog is not dismissed here; the callback receives it and decides whether to close
        // it.
        moreClick(this)
    }

    private fun onDialogShow(di: DialogInterface?) {
        AdManager.refresh()
    }

    override fun show() {
        Analytics.onEvent("get_cash_dialog_show")
        super.show()
    }
}
