/*
 * The first dialog shows redBagAmount with a pulsing open button. Tapping open hides this dialog
 * and starts RewardDialog with task DVR0001 and all three amounts. On a successful claim the task
 * list is refreshed and a success event is posted. When RewardDialog goes away, by any path, this
 * dialog is dismissed too.
 */
package com.lorsalin.video.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.RewardSuccessDialogShowEvent
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.yangy.lucky.video.R

/**
 * 视频红包（DVR0001）：先显示最高可领的红包，打开后走 RewardDialog 的领取流程。
 * This dialog is only hidden while the RewardDialog is up, and is dismissed with it, so a host
 * that ends with this dialog (startTransActivity) stays until the claim is over.
 */
class RedRewardDialog(
    activity: Activity,
    redBagAmount: Long,
    onlyRedAmount: Long,
    coinAmount: Long
) : BaseDialog(activity) {

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_red_reward, null))
        // The raw amount is shown after a plus sign without formatting; for example, 5000 shows as
        // +5000.
        findViewById<TextView>(R.id.value).text = "+$redBagAmount"
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        val open = findViewById<View>(R.id.open)
        open.startBreathAnimation()
        open.setOnClickListener {
            // hide keeps the dialog alive rather than dismissing it, so its own dismiss listeners
            // fire only once the claim dialog closes.
            hide()
            RewardDialog(activity, "DVR0001", redBagAmount, onlyRedAmount, coinAmount) {
                // Tasks are re-requested after a claim, so the pending DVR0001 task updates; the
                // main screen then shows what was credited.
                if (it.isSuccess) {
                    TaskManager.requestTasks(false)
                    // The payload is the result's value, posted from the main looper 300 ms later
                    // instead of at once.
                    FlowBus.post(RewardSuccessDialogShowEvent, it.getOrNull(), 300)
                }
            }.addOnDismissListener { dismiss() }.show()
        }
        // Outside touches are ignored, so the offer can be left only through close or open.
        setCanceledOnTouchOutside(false)
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
