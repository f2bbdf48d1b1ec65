/*
 * Asks the user to confirm a coin withdrawal. The content shows the coin count twice, once raw and
 * once through formatTenThousand. Close only dismisses, while the confirm button dismisses and
 * then runs onConfirm.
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
import com.yangy.lucky.video.R

/**
 * 金币提现确认：确认后关闭并调用 onConfirm。
 */
class WithdrawConfirmDialog(activity: Activity, coins: Long, onConfirm: () -> Unit) :
    BaseDialog(activity) {

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_confirm, null))
        findViewById<TextView>(R.id.content).text =
            activity.getString(R.string.withdraw_confirm_content, coins, coins.formatTenThousand())
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn).setOnClickListener {
            // onConfirm runs after dismiss and is never reached through close.
            dismiss()
            onConfirm()
        }
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
