/*
 * Shows the new-user red envelope message, with the task count filled into its string resource,
 * and closes on its single button.
 */
package com.lorsalin.video.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.lorsalin.video.base.BaseDialog
import com.yangy.lucky.video.R

/**
 * 新人红包弹窗：count 是新人任务数（UserManager.newTaskLiveData）
 */
class RedEnvelopeDialog(activity: Activity, count: Long) : BaseDialog(activity) {

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_red_envelope, null))
        // count fills the string's first format argument; a placeholder of a mismatched type
        // throws when the text is built.
        findViewById<TextView>(R.id.content).text =
            activity.getString(R.string.red_envelope_content, count)
        // The button only dismisses; nothing else runs.
        findViewById<TextView>(R.id.btn).setOnClickListener { dismiss() }
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
