/*
 * Confirms a withdrawal to coins and names the pay channel in its description and finish-time
 * texts. Its main button logs a click and hands the dialog to onBtnClick without dismissing, so
 * the caller decides whether to close it. The close button logs and dismisses.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogWithdrawalCoinSuccessBinding
import com.lorsalin.video.common.AdManager
import com.yangy.lucky.video.R
import analytics.Analytics

// 提现到金币成功弹窗
class WithdrawalCoinSuccessDialog(
    context: Context,
    payChannel: Int,
    onBtnClick: (dialog: WithdrawalCoinSuccessDialog) -> Unit
) : BaseDialog(context) {

    init {
        val mBinding = DialogWithdrawalCoinSuccessBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        mBinding.close.setOnClickListener { onCloseClick(it) }
        mBinding.btn.setOnClickListener {
            Analytics.onEvent("withdraw_succ_dialog_gold_click")
            onBtnClick(this)
        }
        // payChannel 1 selects the Alipay name. Every other value, including 0 or unknown codes,
        // falls back to WeChat.
        val channelName = context.getString(if (payChannel == 1) R.string.alipay else R.string.wechat)
        mBinding.desc.text = context.getString(R.string.coin_withdrawal_success_guide, channelName)
        mBinding.withdrawalFinishTime.text = context.getString(R.string.coin_withdrawal_finish_time, channelName)
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Runs each time the dialog appears, refreshing AdManager after the window is shown.
        this.setOnShowListener {
            AdManager.refresh()
        }
    }

    override fun show() {
        Analytics.onEvent("withdraw_succ_dialog_show")
        super.show()
    }

    private fun onCloseClick(view: View) {
        Analytics.onEvent("withdraw_succ_dialog_close_click")
        dismiss()
    }
}
