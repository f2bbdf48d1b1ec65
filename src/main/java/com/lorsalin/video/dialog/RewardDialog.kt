/*
 * Shows a full-screen, non-cancelable reward dialog. It offers either a combined red-bag and coin
 * reward through a rewarded video ad, or a smaller red-bag-only reward with no ad. The constructor
 * binds the amounts and wires three buttons, and the builder-style with* methods adjust request
 * fields, texts, tracking and event posting before show. The main button plays an ad through
 * AdManager and submits a rewardType 5 claim when the reward callback fires. The only-red link
 * submits a rewardType 3 claim directly, unless the stored click count exceeds three, in which
 * case it reroutes to the main button. Claim results, a failed ad load and the close button report
 * through the optional callback as a Result, and analytics event names are chosen by taskCode.
 */
package com.lorsalin.video.dialog

import analytics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lorsalin.video.App
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.EmptyBase
import com.lorsalin.video.common.isDoubleClick
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.DialogRewardBinding
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.flowbus.GotRedAndCoinEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.RewardEffectPlayer
import com.yangy.lucky.video.R
import java.io.IOException
import kotlinx.coroutines.launch

class RewardDialog(
    context: Context,
    private val taskCode: String,
    private val redBagAmount: Long,
    private val onlyRedAmount: Long,
    private val coinAmount: Long,
    private val callback: ((Result<Reward>) -> Unit)? = null
) : BaseDialog(context) {
    /**
     * Inflated without a parent; its root becomes the content view in init, and the builder
     * methods write into it.
     */
    private val binding: DialogRewardBinding = DialogRewardBinding.inflate(LayoutInflater.from(context))
    /**
     * Merged into both request maps after the fixed keys, so a key here such as taskCode or amount
     * replaces the dialog's own value.
     */
    private var extraParams: Map<String, Any>? = null
    /**
     * Run from onAdClose rather than from the reward callback, so it fires when the ad closes
     * whether or not the claim succeeds.
     */
    private var adCallback: (() -> Unit)? = null
    /**
     * Set by onOnlyRedClick before it reroutes to the main button. It suppresses the main-button
     * analytics, and after a successful claim it triggers the counter reset and is cleared.
     */
    private var forceMainClick = false
    /**
     * Interpolated into the DVT0001 foreground event name; without withTrackParam the template
     * renders it as "null".
     */
    private var trackParam: Any? = null
    /**
     * When false, successful claims skip GotRedAndCoinEvent but still credit UserManager and
     * invoke the callback.
     */
    private var postEvent = true

    init {
        setContentView(binding.root)
        // The default layout is the two-choice mode; setReceiveNowMode later switches to a single
        // button with a close icon.
        binding.redBagValue.text = "+$redBagAmount"
        binding.coinValue.text = "+$coinAmount"

        binding.mainBtn.setText(R.string.receive_both)
        binding.coinTip.isVisible = true
        binding.close.isVisible = false
        binding.onlyRedBag.isVisible = true
        binding.onlyRedBag.text = context.getString(R.string.only_get_red_bag, onlyRedAmount)
        // Assigning paintFlags replaces any flags the view already had with just underline and
        // anti-alias.
        binding.onlyRedBag.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        val coinText = context.getString(R.string.dialog_coin_tip)
        // The spans use fixed character offsets, so every translation of dialog_coin_tip needs at
        // least 8 characters, or setSpan throws IndexOutOfBoundsException.
        val spannableString = SpannableString(coinText)
        // 为提示文字的第一段区间着色
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.reward_value)),
            0, 2,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // 为提示文字的第二段区间着色
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.reward_value)),
            6, 8,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // 设置回TextView
        binding.coinTip.text = spannableString

        binding.mainBtn.startBreathAnimation()

        binding.mainBtn.setOnClickListener {
            onMainClick(context, it)
        }

        binding.close.setOnClickListener {
            onCloseClick(it)
        }

        binding.onlyRedBag.setOnClickListener {
            onOnlyRedClick(it)
        }

        // Back presses and outside taps cannot close the dialog, so it only goes away through the
        // dismiss calls in the click and ad handlers.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The transparent background and match-parent layout let the inflated layout cover the
        // whole screen.
        window?.run {
            this.setBackgroundDrawable(ColorDrawable())
            this.setGravity(Gravity.CENTER)
            this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        }
        setOnShowListener {
            onDialogShown(it)
        }
    }

    private fun onMainClick(context: Context, view: View) {
        // Repeated taps are ignored so one tap cannot start two ads.
        if (view.isDoubleClick()) return

        // A rerouted click from onOnlyRedClick has already logged its own event, so the
        // main-button event is skipped.
        if (!forceMainClick) {
            when (taskCode) {
                "DVT0001" -> {
                    if (App.instance.isBackground) {
                        Analytics.onEvent("get_reward_dialog_click_out")
                    } else {
                        Analytics.onEvent("po_reward_now_click_$trackParam")
                    }
                }

                "VC0002" -> {
                    Analytics.onEvent("circle_red_dialog_click_all")
                }

                "DVQ0001" -> {
                    Analytics.onEvent("qa_reward_dialog_click_all")
                }

                "DVR0001" -> {
                    Analytics.onEvent("circle_red_dialog_click_all")
                }

                else -> {
                    Analytics.onEvent("get_reward_dialog_all")
                }
            }
        }


        // With any other context type, the click does nothing further and the dialog stays open.
        if (context is FragmentActivity) {
            // Written in onAdShow, read when the claim request is built, and cleared in onAdClose.
            var adId = ""
            AdManager.showRewardVideo(context, object : EmptyBase() {
                override fun onAdClose(sid: String?) {
                    super.onAdClose(sid)
                    adId = ""
                    adCallback?.invoke()
                }

                // A failed load ends the dialog with a "no_ad" failure, so callers never wait on
                // an ad that will not show.
                override fun onAdLoadFailed(sid: String?) {
                    super.onAdLoadFailed(sid)
                    callback?.invoke(Result.failure(IOException("no_ad")))
                    dismiss()
                    showToastResWithGravity(R.string.failed_to_load_ad)
                }

                override fun onAdShow(
                    sid: String?,
                    adType: String?,
                    adid: String?,
                    ecpm: String?
                ) {
                    super.onAdShow(sid, adType, adid, ecpm)
                    adId = adid ?: ""

                }

                // The claim sends baseAmount from redBagAmount; the server response decides the
                // red-bag and coin amounts actually credited.
                override fun onRewardedVideo(sid: String?, rewarded: Boolean, tid: String?) {
                    super.onRewardedVideo(sid, rewarded, tid)
                    getScope().launch {
                        val params = mutableMapOf<String, Any>()
                        params["taskCode"] = taskCode
                        params["rewardType"] = 5
                        params["adid"] = adId
                        params["baseAmount"] = redBagAmount
                        params["tid"] = tid ?: ""
                        extraParams?.let {
                            params.putAll(it)
                        }
                        val call = apiService().submitTaskReward(
                            buildRequestBody(params)
                        )
                        val data = call.awaitResult()
                        // A null result from awaitResult is treated as a failed claim.
                        if (data != null) {
                            // Both the red bag and the coins from the response are credited
                            // locally, unlike the only-red path, which credits only the red bag.
                            EventReporter.reportCoin(data.coin)
                            UserManager.addRedBag(data.redBag)
                            UserManager.addCoins(data.coin)
                            if (postEvent) {
                                FlowBus.post(GotRedAndCoinEvent, data)
                            }
                            // The counter is reset only when a forced claim succeeds, so after a
                            // failed forced claim the next only-red click still reroutes.
                            if (forceMainClick) {
                                forceMainClick = false
                                AppSettings.setActionCount("action_only_red_click_count", 0)
                            }
                            callback?.invoke(Result.success(data))
                        } else {
                            callback?.invoke(Result.failure(IOException("no_reward")))
                            showToastResWithGravity(R.string.failed_to_receive)

                        }
                        // Dismissed after either outcome, and only once the request has finished.
                        dismiss()
                    }
                }

            })
        }
    }

    /**
     * Only DVT0001 logs a close event, but every close reports a "close" failure to the callback.
     */
    private fun onCloseClick(view: View) {
        if (taskCode == "DVT0001") {
            if (App.instance.isBackground) {
                Analytics.onEvent("get_reward_dialog_close_out")
            } else {
                Analytics.onEvent("po_reward_close_click")
            }
        }
        callback?.invoke(Result.failure(IOException("close")))
        dismiss()
    }

    /**
     * Example: a stored count of 3 becomes 4, which exceeds 3, so the main button is clicked
     * programmatically and no rewardType 3 request is sent.
     */
    private fun onOnlyRedClick(view: View) {
        if (view.isDoubleClick()) return
        when(taskCode) {
            "VC0002",
            "DVR0001" -> {
                Analytics.onEvent("circle_red_dialog_click_only")
            }

            "DVQ0001" -> {
                Analytics.onEvent("qa_reward_dialog_click_only")
            }

            else -> {
                Analytics.onEvent("get_reward_dialog_only")
            }
        }

        // The count is kept in AppSettings across dialogs and is reset to 0 only after a forced
        // main-button reward succeeds. Until then the fourth only-red click (onlyRedClicks = 4) and
        // every later one go down the ad path.
        val onlyRedClicks = AppSettings.getActionCount("action_only_red_click_count") + 1
        AppSettings.setActionCount("action_only_red_click_count", onlyRedClicks)
        // 多次只领红包后改为走主按钮流程
        if (onlyRedClicks > 3) {
            forceMainClick = true
            binding.mainBtn.performClick()
            return
        }

        // The dialog is dismissed before the request starts, so the outcome surfaces only through
        // the toast and the callback.
        dismiss()
        getScope().launch {
            val params = mutableMapOf<String, Any>()
            params["taskCode"] = taskCode
            // rewardType 3 sends amount from onlyRedAmount, and on success only the red bag is
            // credited to UserManager.
            params["rewardType"] = 3
            params["amount"] = onlyRedAmount
            extraParams?.let {
                params.putAll(it)
            }
            val call = apiService().submitTaskReward(
                buildRequestBody(params)
            )
            val data = call.awaitResult()
            if (data != null) {
                UserManager.addRedBag(data.redBag)
                if (postEvent) {
                    FlowBus.post(GotRedAndCoinEvent, data)
                }
                callback?.invoke(Result.success(data))
            } else {
                // This failure carries an IOException with no message, unlike the "no_ad",
                // "no_reward" and "close" failures.
                callback?.invoke(Result.failure(IOException()))
                showToastResWithGravity(R.string.failed_to_receive)
            }
        }
    }

    private fun onDialogShown(di: DialogInterface) {
        // Plays the shared reward effect each time the dialog becomes visible.
        RewardEffectPlayer.getInstance().play()
    }

    /**
     * Only stored here and read when a request map is built, so it must be set before the user
     * taps a button.
     */
    fun withExtraParams(map: Map<String, Any>): RewardDialog {
        this.extraParams = map
        return this
    }

    fun withTitle(@StringRes title: Int): RewardDialog {
        binding.title.setText(title)
        return this
    }

    /**
     * A null description hides the text view instead of leaving the layout's default text.
     */
    fun withDescription(@StringRes description: Int?): RewardDialog {
        if (description != null) {
            binding.desc.setText(description)
            binding.desc.isVisible = true
        } else {
            binding.desc.isVisible = false
        }
        return this
    }

    /**
     * Replaces any earlier ad callback; passing null disables it.
     */
    fun withAdCallback(callback: (() -> Unit)?): RewardDialog {
        adCallback = callback
        return this
    }

    /**
     * 设置立即领取模式
     *
     * @param mainButtonText 中间按钮文案
     */
    fun setReceiveNowMode(@StringRes mainButtonText: Int? = null): RewardDialog {
        if (mainButtonText != null) {
            binding.mainBtn.setText(mainButtonText)
        } else {
            binding.mainBtn.setText(R.string.receive_reward_now)
        }
        // In this mode, the coin tip and the only-red link are hidden and the close icon is shown,
        // so the user can either claim through the ad or close the dialog.
        binding.close.isVisible = true
        binding.coinTip.isVisible = false
        binding.onlyRedBag.isVisible = false

        return this
    }

    fun withTrackParam(param: Any): RewardDialog {
        this.trackParam = param
        return this
    }

    fun withPostEvent(postEvent: Boolean): RewardDialog {
        // Applies to both the ad claim and the only-red claim.
        this.postEvent = postEvent
        return this
    }

    override fun show() {
        super.show()
        // Logs one show event per call, chosen by taskCode; DVT0001 further splits on whether the
        // app is in the background.
        when(taskCode) {
            "VC0002",
            "DVR0001"-> {
                Analytics.onEvent("circle_red_dialog_show")
            }

            "DVQ0001" -> {
                Analytics.onEvent("qa_reward_dialog_show")
            }

            "DVT0001" -> {
                if (App.instance.isBackground) {
                    Analytics.onEvent("get_reward_dialog_show_out")
                } else {
                    Analytics.onEvent("po_reward_dialog_show")
                }
            }

            else -> {
                Analytics.onEvent("get_reward_dialog_show")
            }
        }

    }
}
