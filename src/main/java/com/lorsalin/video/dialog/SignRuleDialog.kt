/*
 * Shows the sign-in rules layout centred at the dialog width, with one button that only dismisses.
 * No data is passed in.
 */
package com.lorsalin.video.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.yangy.lucky.video.R

/**
 * 签到规则
 */
class SignRuleDialog(activity: Activity) : BaseDialog(activity) {

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_sign_rule, null))
        findViewById<View>(R.id.btn).setOnClickListener { dismiss() }
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
