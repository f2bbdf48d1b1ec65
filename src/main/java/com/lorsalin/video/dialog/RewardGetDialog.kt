/*
 * A full-screen, non-cancelable dialog shows the red-bag and coin amounts won from a video task,
 * hiding each row when its amount is not positive. Its continue button plays another rewarded
 * video; the ad listener fetches a base amount when the ad shows, then submits the reward with
 * that amount and the ad id once the video rewards. The all and close buttons post a
 * GotRedAndCoinEvent and dismiss. Every dismissal credits the shown amounts to UserManager, and
 * analytics events are chosen by task code.
 */
package com.lorsalin.video.dialog

import analytics.Analytics
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import androidx.lifecycle.withResumed
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.EmptyBase
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.isDoubleClick
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.DialogGetHappyRewardBinding
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.GotRedAndCoinEvent
import com.lorsalin.video.flowbus.RewardSuccessDialogShowEvent
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.RewardEffectPlayer
import com.yangy.lucky.video.R
import kotlinx.coroutines.launch

/**
 * 视频任务得金币 对话框
 */
class RewardGetDialog(
    context: Context,
    private val taskCode: String,
    private val redBagAmount: Long,
    private val coinAmount: Long,
    private val callback: ((Boolean) -> Unit)? =null
) : BaseDialog(context) {
    /**
     * Inflated without a parent and attached as the whole content view in init.
     */
    private val mBinding = DialogGetHappyRewardBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(mBinding.root)
        // The icon and the value are hidden together, so a zero or negative amount leaves no empty
        // row.
        mBinding.redBag.visibility = if (redBagAmount > 0) View.VISIBLE else View.GONE
        mBinding.redBagValue.visibility = if (redBagAmount > 0) View.VISIBLE else View.GONE
        mBinding.redBagValue.text = "+$redBagAmount"
        mBinding.coin.visibility = if (coinAmount > 0) View.VISIBLE else View.GONE
        mBinding.coinValue.visibility = if (coinAmount > 0) View.VISIBLE else View.GONE
        mBinding.coinTag.visibility = if (coinAmount > 0) View.VISIBLE else View.GONE
        mBinding.coinValue.text = "+$coinAmount"
        // The amount is raised to at least 100 before formatting, so a coinAmount of 30 shows the
        // formatted value of 100.
        mBinding.coinTag.text =
            "≈" + coinAmount.coerceAtLeast(100).formatTenThousand() + "元"

        mBinding.continueBtn.setOnClickListener {
            // Returns early when isDoubleClick reports the tap, so repeated taps do not start more
            // ad loads.
            if (it.isDoubleClick()) {
                return@setOnClickListener
            }
            // Task codes other than these three log no event.
            when (taskCode) {
                "DVT0001" -> {
                    Analytics.onEvent("con_dialog_more_click")
                }
                "DVR0001", "VC0002" -> {
                    Analytics.onEvent("d_2_con_click")
                }
            }
            //继续观看视频
            if (context is FragmentActivity) {
                // Runs only when the context is a FragmentActivity, whose lifecycle is used later
                // to wait for resume; otherwise the tap only logs analytics.
                AdManager.showRewardVideo(
                    context,
                    object : EmptyBase() {
                        // Set from the shown ad's id and sent as "adid" on submit; onAdClose
                        // clears it.
                        var adId = ""
                        // Stays null until the request started in onAdShow completes. It falls
                        // back to redBagAmount when the response or its amount is null.
                        var baseAmount: Long? = null
                        override fun onAdClose(sid: String) {
                            super.onAdClose(sid)
                            adId = ""
                        }

                        override fun onAdLoadFailed(sid: String) {
                            super.onAdLoadFailed(sid)
                            // Dismissing here still runs the dismiss listener, so the amounts
                            // already shown are credited.
                            dismiss()
                            showToastRes(R.string.failed_to_load_ad)
                        }

                        override fun onAdShow(
                            sid: String?,
                            adType: String?,
                            adid: String?,
                            ecpm: String?
                        ) {
                            super.onAdShow(sid, adType, adid, ecpm)
                            adId = adid ?: ""
                            // Uses the last ad info's id and price, with the price passed through
                            // toInt and toString. An empty string is sent when there is no ad
                            // info.
                            getScope().launch {
                                baseAmount = apiService().getTaskReward(
                                    "DVR0001",
                                    AdManager.getLastAdInfo()?.adId ?: "",
                                    AdManager.getLastAdInfo()?.price?.toInt()?.toString() ?: ""
                                ).awaitResult()?.redBagAmount ?: redBagAmount
                            }
                        }

                        override fun onRewardedVideo(
                            sid: String?, isRewardValid: Boolean, tid: String?
                        ) {
                            super.onRewardedVideo(sid, isRewardValid, tid)
                            getScope().launch {
                                // Submits under "DVR0001" with rewardType 5, carrying the ad id,
                                // base amount and tid gathered by the callbacks above.
                                val reward = apiService().submitTaskReward(
                                    buildRequestBody(
                                        mapOf(
                                            "taskCode" to "DVR0001",
                                            "rewardType" to 5,
                                            "adid" to adId,
                                            "baseAmount" to baseAmount,
                                            "tid" to tid
                                        )
                                    )
                                ).awaitResult()
                                if (reward != null) {
                                    // On success the task list is refreshed and the reward id is
                                    // reported before the success event is queued.
                                    TaskManager.requestTasks(false)
                                    EventReporter.report(reward.id)
                                    // Launched separately so that callback and dismiss run without
                                    // waiting for the host to resume.
                                    getScope().launch {
                                        context.lifecycle.withResumed {
                                            // This waits until the host is resumed again after the
                                            // reward video before posting.
                                            FlowBus.post(RewardSuccessDialogShowEvent, reward, 300)
                                        }
                                    }
                                    callback?.invoke(true)
                                } else {
                                    callback?.invoke(false)
                                    showToastRes(R.string.failed_to_receive)
                                }
                                // Runs on both success and failure, so the dialog never stays open
                                // after a submit attempt.
                                dismiss()
                            }
                        }
                    }, false
                )
            }
        }
        mBinding.allBtn.setOnClickListener {
            // Posts the event before dismiss, so listeners receive it before the dismiss listener
            // credits the amounts.
            postEvent()
            if (taskCode == "DVT0001") {
                Analytics.onEvent("con_dialog_click")
            } else {
                Analytics.onEvent("d_2_click")
            }
            dismiss()
        }
        mBinding.close.setOnClickListener {
            // Closing follows the same path as the all button, apart from its analytics names.
            postEvent()
            if (taskCode == "DVT0001") {
                Analytics.onEvent("con_dialog_close")
            } else {
                Analytics.onEvent("d_2_close")
            }
            dismiss()
        }
        // Back presses and outside taps are ignored, so only the button paths and ad callbacks
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            // A ColorDrawable with no color is transparent, which lets the full-screen layout draw
            // its own backdrop.
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        setOnShowListener {
            // The reward sound's player is released once the dialog is shown.
            RewardEffectPlayer.getInstance().release()
        }
        // Fires on every dismissal, whichever path caused it, so the amounts are added exactly
        // when the dialog closes.
        setOnDismissListener {
            UserManager.addCoins(coinAmount)
            UserManager.addRedBag(redBagAmount)
        }
        if (!isDvtTask()) {
            // the continue button is only offered while a reward task is pending
            launchJob {
                // Collects the pending task LiveData as a flow, showing the breathing continue
                // button while a task exists. For DVT0001 nothing is collected, so the button
                // keeps its layout visibility.
                TaskManager.getPendingRewardTask().asFlow().collect { task ->
                    if (task != null) {
                        mBinding.continueBtn.visibility = View.VISIBLE
                        mBinding.continueBtn.startBreathAnimation()
                    } else {
                        mBinding.continueBtn.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun show() {
        super.show()
        // Show analytics use the same code grouping as the continue-click events.
        when (taskCode) {
            "DVT0001" -> {
                Analytics.onEvent("con_dialog_show")
            }
            "DVR0001", "VC0002" -> {
                Analytics.onEvent("d_2_show")
            }
        }
    }

    private fun isDvtTask(): Boolean {
        return taskCode == "DVT0001"
    }

    private fun postEvent() {
        // Copies the constructor amounts into a Reward for subscribers of GotRedAndCoinEvent.
        val reward = Reward().apply {
            redBag = this@RewardGetDialog.redBagAmount
            coin = this@RewardGetDialog.coinAmount
        }
        FlowBus.post(GotRedAndCoinEvent, reward)
    }
}
