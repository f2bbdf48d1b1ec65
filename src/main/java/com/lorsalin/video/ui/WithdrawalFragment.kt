/*
 * Shows the user's red-bag and coin balances, two grids of withdrawal amounts and a WeChat or
 * Alipay channel choice, and carries a withdrawal from tap to server result. Tapping an item in
 * either AmountAdapter stores it in mWithdrawalRedItem or mWithdrawalCoinItem and enables the
 * matching button. That button runs login, balance, order, account and eligibility checks, then
 * shows a full-screen ad whose close calls onRealWithdrawal. UserManager LiveData feeds profile,
 * balances and item lists into the views, and onShow and onViewCreated ask UserManager to refetch
 * them. onGetMoreCoinClick plays a rewarded video for the pending growth task and credits the
 * coins the server returns.
 */
package com.lorsalin.video.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.GridLayoutManager
import analytics.Analytics
import com.`fun`.report.sdk.FunReportSdk
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.EmptyBase
import com.lorsalin.video.common.divideByHundred
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.common.formatFloat
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.loadAvatar
import com.lorsalin.video.common.showShortToast
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.FragmentWithdrawalBinding
import com.lorsalin.video.dialog.AliPayInputDialog
import com.lorsalin.video.dialog.CommonDialog
import com.lorsalin.video.dialog.GetCoinRewardDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.dialog.WithdrawalCoinSuccessDialog
import com.lorsalin.video.dialog.WithdrawalSuccessDialog
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResponse
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.adapter.AmountAdapter
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.SpanUtils
import com.yangy.lucky.video.R
import kotlinx.coroutines.launch
import model.AmountItem

class WithdrawalFragment : BaseFragment() {

    /**
     * Inflated on first access with no parent, and onCreateView returns its root, so one view tree
     * lives as long as this fragment instance.
     */
    internal val mBinding by lazy {
        FragmentWithdrawalBinding.inflate(layoutInflater)
    }

    /**
     * Selection callback for the red-bag grid: it remembers the item, enables the button, then
     * fills the condition panel. A sign-day requirement takes precedence over a login-day one,
     * which takes precedence over the plain amount condition. All three branches set the bar from
     * item.progress truncated to Int, so a progress of 66.7 sets the bar to 66.
     */
    private val mRedBagAdapter by lazy {
        AmountAdapter(requireActivity()) {
            mWithdrawalRedItem = it
            updateWithdrawalBtn()
            mBinding.redBagCondition.isVisible = true
            if (it.requiredSignDays > 0) {
                mBinding.redBagConditionDesc.text =
                    getString(
                        R.string.condition_red_bag_with_sign,
                        it.requiredSignDays,
                        TaskManager.getSignDayCount(),
                    )
                mBinding.redBagProgress.progress = it.progress.toInt()
                mBinding.redBagProgressValue.text =
                    it.progress.formatFloat() + "%"
            } else if (it.requiredLoginDays > 0) {
                // With a login-day requirement, the level text replaces the login text only when
                // the item also needs a level and the red-bag balance after divideByHundred is
                // above the item amount. Otherwise the login-day counts are shown.
                if (it.requiredLevel > 0 && UserManager.redBagValue.divideByHundred() > it.amount) {
                    mBinding.redBagConditionDesc.text =
                        getString(R.string.condition_red_bag_with_level, it.requiredLevel, UserManager.userLevel)
                } else {
                    mBinding.redBagConditionDesc.text =
                        getString(R.string.condition_red_bag_with_login, it.requiredLoginDays, it.currentLoginDays)
                }
                mBinding.redBagProgress.progress = it.progress.toInt()
                mBinding.redBagProgressValue.text =
                    it.progress.formatFloat() + "%"
            } else {
                // With no day requirement, the text sets the item amount through formatCents
                // beside the red-bag balance through formatTenThousand.
                mBinding.redBagConditionDesc.text =
                    getString(
                        R.string.condition_red_bag,
                        it.amount.formatCents(),
                        UserManager.redBagValue.formatTenThousand(),
                    )
                mBinding.redBagProgress.progress = it.progress.toInt()
                mBinding.redBagProgressValue.text =
                    it.progress.formatFloat() + "%"
            }
        }
    }

    /**
     * A coin selection only records the item and refreshes the buttons; no condition panel is
     * shown for coins.
     */
    private val mCoinAdapter by lazy {
        AmountAdapter(requireActivity()) {
            mWithdrawalCoinItem = it
            updateWithdrawalBtn()
        }
    }

    /**
     * Null until the user taps a red-bag item. While it is null, updateWithdrawalBtn disables the
     * red button and the click handler does nothing after its analytics event.
     */
    private var mWithdrawalRedItem: AmountItem? = null

    /**
     * Null until the user taps a coin item; it is read the same way as mWithdrawalRedItem.
     */
    private var mWithdrawalCoinItem: AmountItem? = null

    /**
     * Sets which payout rows appear and which radio starts checked. With both channels enabled,
     * both rows show and WeChat is checked. With only Alipay, that row alone shows checked. Any
     * other case, including neither enabled, falls back to WeChat alone. Only one choose button is
     * set here; the row click listeners keep the two exclusive afterward.
     */
    private fun initWithdrawalChannel() {
        val paymentConfig = AppSettings.getPaymentConfig()
        with(mBinding) {
            if (paymentConfig.isWechatEnabled() && paymentConfig.isAliPayEnabled()) {
                wechatLayout.isVisible = true
                aliPayLayout.isVisible = true
                wechatChooseBtn.isChecked = true
            } else if (paymentConfig.isAliPayEnabled()) {
                aliPayLayout.isVisible = true
                wechatLayout.isVisible = false
                aliPayChooseBtn.isChecked = true
            } else {
                wechatLayout.isVisible = true
                aliPayLayout.isVisible = false
                wechatChooseBtn.isChecked = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return mBinding.root
    }

    /**
     * Each time the page is shown, the profile and withdrawal items are requested again. The
     * results arrive through the observers registered in onViewCreated.
     */
    override fun onShow() {
        super.onShow()
        UserManager.requestUserInfo()
        UserManager.requestWithdrawalItems()
    }

    /**
     * Plays a rewarded video for the pending growth task and, when the reward callback fires,
     * submits that task with rewardType 4, the ad id recorded at show time and the callback's task
     * id. Returns at once if no growth task is pending. onRewarded runs when the ad is shown, and
     * callers use it to dismiss the dialog that started the ad.
     */
    fun onGetMoreCoinClick(onRewarded: (() -> Unit)? = null) {
        val growthTask = TaskManager.getPendingGrowthTask().value ?: return
        AdManager.showRewardVideo(
            requireActivity(),
            object : EmptyBase() {

                // Set in onAdShow and cleared in onAdClose. The reward request carries the id only
                // if onRewardedVideo arrives before the ad closes; otherwise it sends an empty
                // string.
                var adId = ""
                    private set

                override fun onAdClose(placement: String?) {
                    super.onAdClose(placement)
                    adId = ""
                }

                override fun onAdError(placement: String?) {
                    super.onAdError(placement)
                    showToastResWithGravity(R.string.failed_to_load_ad)
                }

                override fun onAdShow(placement: String?, platform: String?, adID: String?, extra: String?) {
                    super.onAdShow(placement, platform, adID, extra)
                    adId = adID ?: ""
                    onRewarded?.invoke()
                }

                // The server submission runs whenever this callback arrives, whatever the rewarded
                // flag says. The growthTask captured at the start of onGetMoreCoinClick is the one
                // submitted.
                override fun onRewardedVideo(placement: String?, rewarded: Boolean, taskId: String?) {
                    super.onRewardedVideo(placement, rewarded, taskId)
                    lifecycleScope.launch {
                        val reward = apiService().submitTaskReward(
                            buildRequestBody(
                                mapOf(
                                    "taskCode" to growthTask.taskCode,
                                    "rewardType" to 4,
                                    "adid" to adId,
                                    "tid" to taskId,
                                )
                            )
                        ).awaitResult()
                        // On success the coins are reported, added locally, and the growth tasks
                        // reset. The reward dialog waits until the lifecycle is resumed. Its
                        // button starts another video and dismisses the dialog once that ad shows.
                        if (reward != null) {
                            EventReporter.reportReward(reward.coin)
                            UserManager.addCoins(reward.coin)
                            TaskManager.resetGrowthTasks()
                            lifecycle.withResumed {
                                GetCoinRewardDialog(requireActivity(), reward.coin) {
                                    onGetMoreCoinClick {
                                        it.dismiss()
                                    }
                                }.show()
                            }
                        } else {
                            showToastResWithGravity(R.string.failed_to_receive)
                        }
                    }
                }
            },
            false,
        )
    }

    /**
     * Wires views, click handlers and LiveData observers. The observers use viewLifecycleOwner, so
     * they stop with the view. The last two calls set the button states and channel rows before
     * any item is picked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event name depends on the login state at the moment the view is created.
        Analytics.onEvent(if (UserManager.isLoggedIn()) "mine_page_show_l" else "mine_page_show_u")

        // Rule text: a black heading at font size 16, followed by the withdrawal rule formatted
        // with the app name.
        mBinding.rule.text = SpanUtils()
            .append(getString(R.string.attention_cases))
            .setForegroundColor(Color.BLACK)
            .setFontSize(16, true)
            .append(getString(R.string.withdrawal_rule, getString(R.string.app_name)))
            .create()

        // Both amount grids sit inside the page's own scrolling container
        mBinding.redRecyclerView.layoutManager = object : GridLayoutManager(requireContext(), 3) {
            override fun canScrollVertically(): Boolean = false
        }
        mBinding.redRecyclerView.adapter = mRedBagAdapter
        mBinding.coinRecyclerView.layoutManager = object : GridLayoutManager(requireContext(), 3) {
            override fun canScrollVertically(): Boolean = false
        }
        mBinding.coinRecyclerView.adapter = mCoinAdapter

        // The record and settings screens open only when ensureLoggedIn returns true.
        mBinding.withdrawalRecord.setOnClickListener {
            Analytics.onEvent("withdraw_record_click")
            if (UserManager.ensureLoggedIn(requireActivity())) {
                WithdrawalRecordActivity.start(requireActivity())
            }
        }
        mBinding.setting.setOnClickListener {
            if (UserManager.ensureLoggedIn(requireActivity())) {
                SettingActivity.start(requireActivity())
            }
        }
        // The withdraw buttons need a login and a selected item. With no selection, a tap sends
        // only the analytics event.
        mBinding.withdrawalRed.setOnClickListener {
            Analytics.onEvent("red_now_cash_btn_click")
            if (UserManager.ensureLoggedIn(requireActivity())) {
                mWithdrawalRedItem?.let { item ->
                    onWithdrawalRedClick(item)
                }
            }
        }
        mBinding.withdrawalCoin.setOnClickListener {
            Analytics.onEvent("gold_now_withdraw_btn_click")
            if (UserManager.ensureLoggedIn(requireActivity())) {
                mWithdrawalCoinItem?.let { item ->
                    onWithdrawalCoinClick(item)
                }
            }
        }
        // Tapping a row checks its radio and unchecks the other, so exactly one channel stays
        // chosen. onRealWithdrawal reads aliPayChooseBtn to decide the channel.
        mBinding.wechatLayout.setOnClickListener {
            mBinding.wechatChooseBtn.isChecked = true
            mBinding.aliPayChooseBtn.isChecked = false
        }
        mBinding.aliPayLayout.setOnClickListener {
            mBinding.aliPayChooseBtn.isChecked = true
            mBinding.wechatChooseBtn.isChecked = false
        }
        mBinding.getMoreCoin.setOnClickListener {
            Analytics.onEvent("gold_now_cash_btn_click")
            onGetMoreCoinClick()
        }

        mBinding.getMoreCoin.startBreathAnimation()

        // A profile fills name, level, avatar and the WeChat label (which shows the nickname) and
        // hands the Alipay details to updateAlipay. A null profile resets to guest values and the
        // Alipay prompt, which the withdraw checks treat as no account.
        UserManager.userInfoLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                mBinding.id.text = it.nickname
                mBinding.level.text = getString(R.string.level_format, it.level)
                mBinding.avatar.loadAvatar(it.avatarUrl ?: "")
                mBinding.wechatAccount.text = it.nickname
                mBinding.wechatAccount.isVisible = true
                updateAlipay(it.aliPayAccount, it.aliPayName)
            } else {
                mBinding.id.text = getString(R.string.guest)
                mBinding.level.text = getString(R.string.level_format, 0)
                mBinding.avatar.setImageResource(R.drawable.ic_avatar_default)
                mBinding.wechatAccount.isVisible = false
                updateAlipay()
            }
        }
        UserManager.redBagLiveData.observe(viewLifecycleOwner) {
            mBinding.redValue.text = it.formatTenThousand()
        }
        // The coin count is shown as is, and the second label shows the same count through
        // formatTenThousand, wrapped as "=" … "元".
        UserManager.coinLiveData.observe(viewLifecycleOwner) {
            mBinding.coinValue.text = it.toString()
            mBinding.coinYuan.text = "=" + it.formatTenThousand() + "元"
        }
        UserManager.itemsLiveData.observe(viewLifecycleOwner) { items ->
            mRedBagAdapter.setData(items)
        }
        UserManager.secondaryItemsLiveData.observe(viewLifecycleOwner) { items ->
            mCoinAdapter.setData(items)
        }
        // Requested here so the grids fill on first creation; onShow makes the same request each
        // time the page shows.
        UserManager.requestWithdrawalItems()
        // The get-more-coin button is visible only while a growth task is pending, which matches
        // the early return in onGetMoreCoinClick.
        TaskManager.getPendingGrowthTask().observe(viewLifecycleOwner) {
            mBinding.getMoreCoin.isVisible = it != null
        }
        updateWithdrawalBtn()
        initWithdrawalChannel()
    }

    /**
     * Checks run in this order: analytics keyed by amount, balance, Alipay account, then
     * eligibility. The first failure shows its dialog and stops. For example, an item of 5000 with
     * a balance whose divideByHundred gives 4000 fails at the balance step.
     */
    private fun onWithdrawalRedClick(item: AmountItem) {
        if (item.amount == 30L) {
            Analytics.onEvent("red_03_now_withdraw")
        } else if (item.amount == 50L) {
            Analytics.onEvent("red_05_now_withdraw")
        } else if (item.amount == 5000L) {
            Analytics.onEvent("red_50_now_withdraw")
        } else if (item.amount == 10000L) {
            Analytics.onEvent("red_100_now_withdraw")
        } else if (item.amount == 20000L) {
            Analytics.onEvent("red_200_now_withdraw")
        } else if (item.amount == 50000L) {
            Analytics.onEvent("red_500_now_withdraw")
        }
        if (UserManager.redBagValue.divideByHundred() < item.amount) {
            showFail(getString(R.string.money_not_enough))
            return
        }
        // An unbound Alipay account is detected by the label still holding the input prompt that
        // updateAlipay sets. This check works only while that text matches.
        if (mBinding.aliPayChooseBtn.isChecked &&
            mBinding.aliPayAccount.text == getString(R.string.input_ali_pay_account)
        ) {
            showNoAliPayAccountDialog()
            return
        }
        if (!item.isEligible) {
            // Reuses the condition text built by the red-bag selection callback as the failure
            // message, so it describes the item currently selected.
            showFail(mBinding.redBagConditionDesc.text.toString().trim())
            return
        }
        // The withdrawal request is sent only from onAdClose; nothing is submitted unless this
        // callback runs.
        AdManager.showFullScreenAd(
            activity,
            object : EmptyBase() {
                override fun onAdClose(placement: String?) {
                    super.onAdClose(placement)
                    onRealWithdrawal(item)
                }
            },
        )
    }

    /**
     * Coin checks run in this order: balance, withdrawal order, remaining count, Alipay account,
     * eligibility. Each stops at its first failure. Then a full-screen ad plays, and its close
     * submits the withdrawal.
     */
    private fun onWithdrawalCoinClick(item: AmountItem) {
        if (item.amount == 30L) {
            Analytics.onEvent("gold_03_now_withdraw")
        } else if (item.amount == 50L) {
            Analytics.onEvent("gold_05_now_withdraw")
        } else if (item.amount == 100L) {
            Analytics.onEvent("gold_1_now_withdraw")
        } else if (item.amount == 500L) {
            Analytics.onEvent("gold_5_now_withdraw")
        } else if (item.amount == 1000L) {
            Analytics.onEvent("gold_10_now_withdraw")
        } else if (item.amount == 5000L) {
            Analytics.onEvent("gold_50_now_withdraw")
        }
        if (UserManager.coinCount.divideByHundred() < item.amount) {
            // When coins are short and a growth task exists, the dialog offers a rewarded video
            // instead of a plain failure. Its primary button dismisses the dialog once the ad
            // shows.
            if (TaskManager.hasNoGrowthTask()) {
                showFail(getString(R.string.gold_not_enough))
            } else {
                CommonDialog(
                    requireActivity(),
                    content = getString(R.string.coin_value_not_enough, item.amount.formatCents()),
                    onClickPrimaryButton = {
                        Analytics.onEvent("lack_dialog_gold_click")
                        onGetMoreCoinClick {
                            it.dismiss()
                        }
                    },
                    onClickFinish = {
                        Analytics.onEvent("lack_dialog_close_click")
                    }
                ).apply {
                    setPrimaryButton(
                        R.string.get_coin_now,
                        R.drawable.ic_watch,
                    )
                    showWithEvent("lack_dialog_show")
                }
            }
            return
        }
        // The first item that still has withdrawals left must be taken before larger ones
        val pendingOrderItem = UserManager.secondaryItemsLiveData.value?.firstOrNull {
            it.remainingCount > 0
        }
        // Example: if the first item with uses left has amount 30 and the user picked 100, the
        // selection moves back to the 30 item and a toast explains the order. Picking an amount of
        // 30 or less passes this check.
        if (pendingOrderItem != null && item.amount > pendingOrderItem.amount) {
            val items = UserManager.secondaryItemsLiveData.value.orEmpty()
            mCoinAdapter.select(items.indexOf(pendingOrderItem))
            showToastResWithGravity(R.string.withdrawal_in_order)
            return
        }
        // Runs after the order check, so a larger item with no uses left still redirects to the
        // pending item first.
        if (item.remainingCount <= 0) {
            showToastResWithGravity(R.string.withdrawal_no_left_time)
            return
        }
        if (mBinding.aliPayChooseBtn.isChecked &&
            mBinding.aliPayAccount.text == getString(R.string.input_ali_pay_account)
        ) {
            showNoAliPayAccountDialog()
            return
        }
        if (!item.isEligible) {
            showFail(getString(R.string.unknown_error))
            return
        }
        AdManager.showFullScreenAd(
            activity,
            object : EmptyBase() {
                override fun onAdClose(placement: String?) {
                    super.onAdClose(placement)
                    onRealWithdrawal(item)
                }
            },
        )
    }

    /**
     * Shows loading on a BaseActivity host and returns silently for any other host. It reports the
     * start, posts the item code and channel, then branches on the response. Success shows a
     * dialog, refreshes user data, updates the local withdrawal count and running total, and ends
     * with an interstitial. Failure maps the server message to a tip dialog and reports the code.
     */
    private fun onRealWithdrawal(item: AmountItem) {
        val activity = activity as? BaseActivity
            ?: return
        activity.showLoading()
        lifecycleScope.launch {
            FunReportSdk.b().k("tx_start", item.amount.formatCents().toDouble(), FunReportSdk.PaymentCurrency.CNY)
            // 1 = Alipay, 0 = WeChat
            val channel = if (mBinding.aliPayChooseBtn.isChecked) 1 else 0
            val response = apiService().submitWithdrawal(
                buildRequestBody(
                    mapOf(
                        "code" to item.code,
                        "channel" to channel,
                    )
                )
            ).awaitResponse()
            // Loading is hidden before either branch. A null response from awaitResponse also goes
            // to the failure branch.
            activity.hideLoading()
            if (response?.isSuccess == true) {
                // Coin withdrawals get the dialog that offers more coins only while a growth task
                // exists. Red-bag withdrawals, and coin ones with no task, get the plain success
                // dialog showing the amount.
                if (item.isCoinChannel && !TaskManager.hasNoGrowthTask()) {
                    WithdrawalCoinSuccessDialog(
                        requireActivity(),
                        channel,
                        onBtnClick = {
                            onGetMoreCoinClick {
                                it.dismiss()
                            }
                        },
                    ).show()
                } else {
                    WithdrawalSuccessDialog(
                        requireActivity(),
                        item.amount,
                    ).show()
                }
                UserManager.requestUserInfo()
                UserManager.requestWithdrawalItems()
                // A stored count of successful withdrawals. Events tx_1 through tx_10 are sent as
                // the count reaches each one; nothing is sent after the tenth.
                val count = AppSettings.getActionCount("action_withdrawal_count") + 1
                AppSettings.setActionCount("action_withdrawal_count", count)
                if (count <= 10) {
                    EventReporter.report("tx_$count")
                }
                // Running total kept in the units of item.amount. For example, a previous sum of
                // 40 plus an item of 30 gives 70, which reportAlreadyWithdrawalAmount turns into
                // each threshold event up to tx_y_70.
                val sum = AppSettings.getWithdrawAmount().plus(item.amount)
                AppSettings.setWithdrawAmount(sum)
                reportAlreadyWithdrawalAmount(sum)
                FunReportSdk.b().k("tx_succ", item.amount.formatCents().toDouble(), FunReportSdk.PaymentCurrency.CNY)
                AdManager.showInterstitialAd(requireActivity())
            } else {
                // The server's message code picks the dialog text. A null response gives a null
                // code, which takes the generic branch and yields event names ending in null.
                val errorCode = response?.message?.messageInfo
                if (errorCode == "H4026") {
                    showFail(
                        getString(R.string.withdrawal_error_limit),
                        getString(R.string.withdrawal_fail_tip2, getString(R.string.app_name))
                    )
                } else if (errorCode == "H4028") {
                    showFail(
                        getString(R.string.withdrawal_error_wx_limit),
                        getString(R.string.withdrawal_fail_tip2, getString(R.string.app_name))
                    )
                } else {
                    showFail(
                        getString(R.string.unknown_error),
                        getString(R.string.withdrawal_fail_tip)
                    )
                }
                if (item.isCoinChannel) {
                    Analytics.onEvent("withdraw_fail_$errorCode")
                }
                EventReporter.report("txx_$errorCode")
                FunReportSdk.b().k("tx_fail", item.amount.formatCents().toDouble(), FunReportSdk.PaymentCurrency.CNY)
                AdManager.showInterstitialAd(activity)
            }
        }
    }

    /**
     * Sends one event for each threshold the running total has reached, on every call, so earlier
     * thresholds are reported again after each later success. For example, 120 sends the nine
     * events from tx_y_30 to tx_y_120.
     */
    private fun reportAlreadyWithdrawalAmount(amount: Long) {
        if (amount >= 30L) {
            EventReporter.report("tx_y_30")
        }
        if (amount >= 50L) {
            EventReporter.report("tx_y_50")
        }
        if (amount >= 60L) {
            EventReporter.report("tx_y_60")
        }
        if (amount >= 70L) {
            EventReporter.report("tx_y_70")
        }
        if (amount >= 80L) {
            EventReporter.report("tx_y_80")
        }
        if (amount >= 90L) {
            EventReporter.report("tx_y_90")
        }
        if (amount >= 100L) {
            EventReporter.report("tx_y_100")
        }
        if (amount >= 110L) {
            EventReporter.report("tx_y_110")
        }
        if (amount >= 120L) {
            EventReporter.report("tx_y_120")
        }
        if (amount >= 130L) {
            EventReporter.report("tx_y_130")
        }
        if (amount >= 140L) {
            EventReporter.report("tx_y_140")
        }
        if (amount >= 150L) {
            EventReporter.report("tx_y_150")
        }
        // From 150 the steps widen: 170, then every 50 up to 400, every 100 up to 1000, then 1500
        // and 2000.
        if (amount >= 170L) {
            EventReporter.report("tx_y_170")
        }
        if (amount >= 200L) {
            EventReporter.report("tx_y_200")
        }
        if (amount >= 250L) {
            EventReporter.report("tx_y_250")
        }
        if (amount >= 300L) {
            EventReporter.report("tx_y_300")
        }
        if (amount >= 350L) {
            EventReporter.report("tx_y_350")
        }
        if (amount >= 400L) {
            EventReporter.report("tx_y_400")
        }
        if (amount >= 500L) {
            EventReporter.report("tx_y_500")
        }
        if (amount >= 600L) {
            EventReporter.report("tx_y_600")
        }
        if (amount >= 700L) {
            EventReporter.report("tx_y_700")
        }
        if (amount >= 800L) {
            EventReporter.report("tx_y_800")
        }
        if (amount >= 900L) {
            EventReporter.report("tx_y_900")
        }
        if (amount >= 1000L) {
            EventReporter.report("tx_y_1000")
        }
        if (amount >= 1500L) {
            EventReporter.report("tx_y_1500")
        }
        if (amount >= 2000L) {
            EventReporter.report("tx_y_2000")
        }
    }

    /**
     * Second binding step, showing the entered values read-only. Edit returns to the input dialog
     * with them prefilled. Confirm binds on the server and, on success, refetches the profile so
     * updateAlipay shows the new account. On failure the dialog stays open for a retry.
     */
    private fun showConfirmAliPayDialog(account: String, name: String) {
        AliPayInputDialog(requireActivity(), false).apply {
            setTitle(getString(R.string.confirm_receipt_account))
            setAccount(account)
            setName(name)
            setOnEditClick {
                showInputAliPayDialog(account, name)
                it.dismiss()
            }
            setOnConfirmClick {
                this@WithdrawalFragment.lifecycleScope.launch {
                    val result =
                        apiService().bindAliPay(account, name).awaitResult()
                    if (result != null) {
                        showShortToast(getString(R.string.save_success))
                        UserManager.requestUserInfo()
                        it.dismiss()
                    } else {
                        showShortToast(getString(R.string.save_fail))
                    }
                }
            }
        }.show()
    }

    /**
     * Tip dialog used on every failure path. Its single button defaults to the continue-earning
     * label, and without onContinue it posts SwitchTabEvent on FlowBus. No caller here passes
     * buttonText or onContinue.
     */
    private fun showFail(
        title: String,
        secondaryContent: String? = null,
        buttonText: String? = null,
        onContinue: (() -> Unit)? = null,
    ) {
        TipDialog(requireActivity()).apply {
            setContent(title)
            if (secondaryContent != null) {
                setSecondaryContent(secondaryContent)
            }
            setOneButton(buttonText ?: getString(R.string.continue_get_reward)) {
                Analytics.onEvent("withdraw_fail_continue_click")
                if (onContinue != null) {
                    onContinue.invoke()
                } else {
                    FlowBus.post(SwitchTabEvent)
                }
            }
        }.show()
    }

    /**
     * First binding step. Fields are prefilled only with non-empty values. Confirm moves to the
     * confirm dialog only when both account and name are filled; otherwise a toast names the
     * missing field and the dialog stays open.
     */
    private fun showInputAliPayDialog(account: String = "", name: String = "") {
        AliPayInputDialog(requireActivity(), true).apply {
            setTitle(getString(R.string.input_ali_pay_account_name))
            if (account.isNotEmpty()) {
                setAccount(account)
            }
            if (name.isNotEmpty()) {
                setName(name)
            }
            setOnConfirmClick {
                // The callback's argument is cast to AliPayInputDialog so the typed account and
                // name can be read.
                val dialog = it as AliPayInputDialog
                if (dialog.account.isEmpty()) {
                    showShortToast(getString(R.string.plz_input_aliPay_account))
                } else if (dialog.name.isEmpty()) {
                    showShortToast(getString(R.string.plz_input_aliPay_name))
                } else {
                    showConfirmAliPayDialog(dialog.account, dialog.name)
                    dismiss()
                }
            }
        }.show()
    }

    /**
     * Shown when Alipay is chosen with no bound account; its button opens an empty input dialog.
     */
    private fun showNoAliPayAccountDialog() {
        TipDialog(requireActivity()).apply {
            setContent(getString(R.string.plz_input_aliPay_account))
            setOneButton(getString(R.string.sure)) {
                showInputAliPayDialog()
                dismiss()
            }
        }.show()
    }

    /**
     * If the account or name is blank or missing, this shows the input prompt, which the withdraw
     * checks compare against, with a fill button. Otherwise it shows the account, and the button
     * reopens the input dialog with both values prefilled. The listener is replaced on each call,
     * so it follows the latest profile.
     */
    private fun updateAlipay(account: String? = null, name: String? = null) {
        if (account.isNullOrBlank() || name.isNullOrBlank()) {
            mBinding.aliPayAccount.text = getString(R.string.input_ali_pay_account)
            mBinding.aliPayBtn.text = getString(R.string.fill_in_with_space)
            mBinding.aliPayBtn.setOnClickListener { showInputAliPayDialog() }
        } else {
            mBinding.aliPayAccount.text = account
            mBinding.aliPayBtn.text = getString(R.string.modify_with_space)
            mBinding.aliPayBtn.setOnClickListener { showInputAliPayDialog(account ?: "", name ?: "") }
        }
    }

    /**
     * Each button is enabled only once an item in its grid has been picked. Called on view
     * creation and from both adapter callbacks.
     */
    internal fun updateWithdrawalBtn() {
        mBinding.withdrawalRed.isEnabled = mWithdrawalRedItem != null
        mBinding.withdrawalCoin.isEnabled = mWithdrawalCoinItem != null
    }
}
