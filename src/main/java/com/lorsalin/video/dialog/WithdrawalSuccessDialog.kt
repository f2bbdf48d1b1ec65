/*
 * Confirms a cash withdrawal and shows the amount, given in cents, as formatted by formatCents.
 * The confirm button dismisses and posts SwitchTabEvent on FlowBus, while the close button only
 * dismisses without posting. Each showing refreshes AdManager.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.databinding.DialogWithdrawalSuccessBinding
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.common.AdManager

/**
 * 提现成功弹窗
 */
class WithdrawalSuccessDialog(context: Context, cents: Long) : BaseDialog(context) {

    init {
        val mBinding = DialogWithdrawalSuccessBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        mBinding.close.setOnClickListener { onCloseClick(it) }
        mBinding.btn.setOnClickListener { onConfirmClick(it) }
        mBinding.value.text = cents.formatCents()

        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        this.setOnShowListener {
            AdManager.refresh()
        }
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    private fun onConfirmClick(v: View) {
        // The dialog is dismissed before the event is posted, so it is already closed when
        // subscribers handle the tab switch.
        dismiss()
        FlowBus.post(SwitchTabEvent)
    }
}
