/*
 * Shows what a claim credited, the red bag and the coins, and closes on its single button.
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
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.entity.Reward
import com.yangy.lucky.video.R

/**
 * 领取成功弹窗（RewardSuccessDialogShowEvent）
 */
class RewardSuccessDialog(activity: Activity, reward: Reward) : BaseDialog(activity) {

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_reward_success, null))
        // redBag is held in 1/10000 yuan and goes through formatTenThousand before the 元 suffix.
        // coin is printed as it is, so a coin value of 300 shows as +300.
        findViewById<TextView>(R.id.red_bag_value).text = "+${reward.redBag.formatTenThousand()}元"
        findViewById<TextView>(R.id.coin_value).text = "+${reward.coin}"
        findViewById<View>(R.id.btn).setOnClickListener { dismiss() }
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
