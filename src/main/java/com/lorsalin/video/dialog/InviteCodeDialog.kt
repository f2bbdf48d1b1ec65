/*
 * Shows a centered dialog that collects an invite code and passes the trimmed text to the caller's
 * onSubmit callback. The submit button checks the input before calling back and closing. The close
 * button only dismisses, and showWithEvent logs an analytics event before showing.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.showShortToast
import com.lorsalin.video.databinding.LayoutInviteCodeDialogBinding
import analytics.Analytics

/**
 * 邀请码
 */
class InviteCodeDialog(context: Context, onSubmit: ((inviteCode: String) -> Unit)?) :
    BaseDialog(context) {

    private val binding = LayoutInviteCodeDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.close.setOnClickListener { onCloseClick(it) }
        binding.knowBtn.setOnClickListener { onSubmitClick(binding, onSubmit, it) }

        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Logs the event name the caller gives before showing; plain show() logs nothing.
     */
    fun showWithEvent(report: String) {
        Analytics.onEvent(report)
        super.show()
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    private fun onSubmitClick(
        binding: LayoutInviteCodeDialogBinding,
        onSubmit: ((inviteCode: String) -> Unit)?,
        view: View
    ) {
        Analytics.onEvent("bind_code_dia_sub_click")
        // Blank or whitespace-only input doesn't submit: the dialog stays open and the field's
        // hint is shown as a toast. Otherwise the callback gets the trimmed text, so "  AB12 "
        // becomes "AB12", and the dialog closes even when onSubmit is null.
        if (binding.editText.text?.trim().toString() != "") {
            onSubmit?.invoke(binding.editText.text?.trim().toString())
            this.dismiss()
        } else {
            showShortToast(binding.editText.hint)
        }
    }
}
