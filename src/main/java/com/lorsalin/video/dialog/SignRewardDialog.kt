/*
 * Confirms a sign-in reward, with the day number and the reward text filled into one string, and
 * closes on its single button.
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
import com.yangy.lucky.video.R

/**
 * 签到奖励领取成功（签到页和任务页的签到行）
 */
class SignRewardDialog(activity: Activity, day: Int, rewardText: String?) : BaseDialog(activity) {

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_sign_reward, null))
        findViewById<TextView>(R.id.content).text =
            activity.getString(R.string.sign_reward_content, day, rewardText.orEmpty())
        findViewById<View>(R.id.btn).setOnClickListener { dismiss() }
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
