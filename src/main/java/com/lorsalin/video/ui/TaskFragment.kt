/*
 * Shows a task screen with a daily sign-in strip, a timed coin card and a task list, and runs the
 * rewarded-video flows behind them. TaskManager's LiveData drives both lists: the timer task goes
 * to the coin adapter, and the rest go to the task adapter, with both joined in one ConcatAdapter.
 * Claiming a coin stores an elapsedRealtime stamp in AppSettings, and checkCoinCoolDown turns that
 * stamp into a one-second countdown for the coin card. Done tasks open a reward dialog. Sign items
 * need a rewarded video followed by a clockIn call, and a one-time spotlight overlay guides the
 * first sign-in.
 */
package com.lorsalin.video.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.base.EmptyAdapter
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.EmptyBase
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.removeFromParent
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.FragmentTaskBinding
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.dialog.SignRewardDialog
import com.lorsalin.video.dialog.SignRuleDialog
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.GotRedAndCoinEvent
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResponse
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.adapter.SignAdapter
import com.lorsalin.video.ui.adapter.TaskAdapter
import com.lorsalin.video.ui.adapter.TaskCoinAdapter
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.view.SpotlightView
import com.yangy.lucky.video.R
import model.SignItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import analytics.Analytics

class TaskFragment : BaseFragment() {
    /**
     * Overlay currently attached to the window's decorView, kept so it can be removed when the
     * sign item stops qualifying, when the guide is rebuilt, or when it is tapped.
     */
    private var mSignGuide: View? = null
    /**
     * Lazy, so onCreateView returns the same root every time, and the observers below can touch
     * views through the same binding.
     */
    private val mBinding by lazy { FragmentTaskBinding.inflate(layoutInflater) }
    private val mCoinAdapter by lazy {
        TaskCoinAdapter(requireActivity(), object : TaskListener {
            override fun onTaskClick(task: Task) {
                getCoinReward(task)
            }
        })
    }
    /**
     * Done tasks report a "_done" event and open the reward dialog. Unfinished tasks report an
     * "_un" event and post SwitchTabEvent so another tab can be used to make progress.
     */
    private val mTaskAdapter by lazy {
        TaskAdapter(requireActivity(), object : TaskListener {
            override fun onTaskClick(task: Task) {
                if (task.isDone) {
                    reportDone(task.taskCode)
                    showRewardDialog(task)
                } else {
                    reportNormal(task.taskCode)
                    FlowBus.post(SwitchTabEvent)
                }
            }
        })
    }
    private val mSignAdapter by lazy {
        SignAdapter(requireActivity()) { task ->
            onSignTaskClicked(task)
        }
    }
    /**
     * The coin card comes first, so it renders above the task list inside the single RecyclerView.
     */
    private val mAdapter by lazy { ConcatAdapter(mCoinAdapter, mTaskAdapter) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = mBinding.root

    override fun onShow() {
        super.onShow()
        // Re-requests tasks each time the fragment is shown, so both observers in onViewCreated
        // get fresh data.
        TaskManager.requestTasks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event name splits on login state at the moment the view is created.
        Analytics.onEvent(if (UserManager.isLoggedIn()) "task_page_show_l" else "task_page_show_u")

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.adapter = mAdapter

        mBinding.signRecycler.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        mBinding.signRecycler.adapter = mSignAdapter

        mBinding.rule.setOnClickListener {
            Analytics.onEvent("sign_rule_click")
            SignRuleDialog(requireActivity()).show()
        }

        TaskManager.getFilteredTasks().observe(viewLifecycleOwner) { tasks ->
            if (tasks != null) {
                // The timer task is kept for the coin card only while it is unfinished. For
                // example, progress 2 of total 5 passes it to mCoinAdapter, while progress 5 of 5
                // passes null, and the task adapter then gets true for its second argument.
                val timerTask = tasks.firstOrNull { it.taskCode == "DVG0001" }
                val timer = timerTask?.takeIf {
                    it.progress < it.total
                }
                mCoinAdapter.setData(timer)
                // Removes the timer task from the observed list itself, whether or not it was
                // kept, so it never also appears as an ordinary row. If no such task exists,
                // remove(null) leaves the list unchanged.
                tasks.remove(timerTask)
                mTaskAdapter.setData(tasks, timer == null)
                // Restores the concat adapter after a retry, because the null branch below swaps
                // in EmptyAdapter.
                if (mBinding.recyclerView.adapter != mAdapter) {
                    mBinding.recyclerView.adapter = mAdapter
                }
            } else {
                // A null task list shows an empty state. Its callback clears the adapter and
                // re-requests, and the next non-null emission puts mAdapter back.
                mBinding.recyclerView.adapter = EmptyAdapter {
                    mBinding.recyclerView.adapter = null
                    TaskManager.requestTasks()
                }
            }
        }
        TaskManager.getSignInfo().observe(viewLifecycleOwner) { sign ->
            if (sign != null) {
                mBinding.signLayout.visibility = View.VISIBLE
                mSignAdapter.setData(sign.items)
                val firstSign = sign.items?.firstOrNull()
                // Falls back to 0 when items is null or empty.
                mBinding.signDay.text = (firstSign?.signDay ?: 0).toString()
                mBinding.signProgress.text = getString(
                    R.string.today_sign_progress,
                    sign.progress,
                    sign.total
                )
                // Only the first sign item decides whether the guide is shown or removed.
                firstSign?.let { tryShowSignGuide(it) }
            } else {
                mBinding.signLayout.visibility = View.GONE
            }
        }
        // Resumes any countdown left from a claim made before this view was created, since the
        // start time lives in AppSettings rather than in the fragment.
        checkCoinCoolDown()
    }

    private var mCoolDownJob: Job? = null
    private fun checkCoinCoolDown() {
        // A stored time of 0 or less means no cooldown is running. The completion handler below
        // writes 0 when a countdown ends.
        if (AppSettings.getActionTime("action_get_coin_cool_down_time") <= 0) {
            // 如果没有冷却时间，则初始化为0
            mCoinAdapter.onTick(0)
            return
        }
        // The elapsed time since the stored claim is subtracted from the cooldown. For example, a
        // stamp at 1_000_000 with now at 1_045_200 leaves 60_000 − 45_200 = 14_800 ms.
        var remaining = COIN_COOL_DOWN_MILLIS -
                (SystemClock.elapsedRealtime() -
                        AppSettings.getActionTime("action_get_coin_cool_down_time"))
        // elapsedRealtime counts from boot, so a stamp later than now makes the difference
        // negative. Without this cap, the remaining time would then exceed the full cooldown.
        remaining = remaining.coerceAtMost(COIN_COOL_DOWN_MILLIS)
        if (remaining <= 0) {
            mCoinAdapter.onTick(0)
            return
        }
        // 取消前一个倒计时
        mCoolDownJob?.cancel()
        // Tied to the fragment's lifecycleScope, so the countdown stops when the fragment is
        // destroyed.
        mCoolDownJob = lifecycleScope.launch {
            flow {
                // Emits once per second down to 0, from remaining rounded up to whole seconds. For
                // example, 29_500 gives 30_000, 29_000, …, 0, which is 31 ticks.
                for (millis in (remaining + 999) / 1000 * 1000 downTo 0L step 1000) {
                    emit(millis)
                    delay(1000)
                }
            }.collect {
                mCoinAdapter.onTick(it)
            }
        }.also {
            // Runs when the job ends, whether it finished or was cancelled, and clears the stored
            // stamp so the next check takes the early-return path.
            it.invokeOnCompletion {
                AppSettings.setActionTime("action_get_coin_cool_down_time", 0)
            }
        }
    }

    /**
     * The reward is submitted only after the rewarded video calls back. A successful claim stamps
     * the cooldown and starts the countdown again.
     */
    private fun getCoinReward(task: Task) {
        // 获取金币，先看广告，如果广告播放完成则提交领取金币
        AdManager.showRewardVideo(requireActivity(), object : EmptyBase() {
            // Ad identifier for the current request. It is cleared when a request starts and
            // filled at impression, so the submission carries the shown ad's id, or an empty
            // string if no impression arrived.
            private var adId: String = ""
            override fun onAdRequest(eventName: String?) {
                super.onAdRequest(eventName)
                adId = ""
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                showToastRes(R.string.failed_to_load_ad)
            }

            override fun onAdImpression(source: String?, adType: String?, adId: String?, ecpm: String?) {
                super.onAdImpression(source, adType, adId, ecpm)
                this.adId = adId ?: ""
            }

            // The tid from this callback and the adId captured at impression both go into the
            // submitted request body.
            override fun onRewardedVideo(source: String?, rewarded: Boolean, tid: String?) {
                super.onRewardedVideo(source, rewarded, tid)
                lifecycleScope.launch {
                    val reward = apiService().submitTaskReward(
                        buildRequestBody(mapOf(
                            "taskCode" to task.taskCode,
                            "rewardType" to 4,
                            "adid" to adId,
                            "tid" to tid
                        ))
                    ).awaitResult()
                    // A null result is treated as a failed claim. Otherwise growth tasks are
                    // reset, the coins are added locally and the reward is broadcast before the
                    // cooldown stamp is written.
                    if (reward != null) {
                        EventReporter.reportReward(reward.coin)
                        TaskManager.resetGrowthTasks()
                        UserManager.addCoins(reward.coin)
                        FlowBus.post(GotRedAndCoinEvent, reward)
                        AppSettings.setActionTime("action_get_coin_cool_down_time", SystemClock.elapsedRealtime())
                        // Reads back the stamp just written, so the countdown starts at the full
                        // 60 seconds.
                        checkCoinCoolDown()
                    } else {
                        showToastRes(R.string.failed_to_receive)
                    }
                }
            }
        })
    }

    private fun onSignTaskClicked(task: SignItem) {
        // Items that are not yet completed only get a toast, and no ad is loaded for them.
        if (!task.isCompleted) {
            showToastRes(R.string.sign_days_not_completed)
            return
        }
        AdManager.showRewardVideo(requireActivity(), object : EmptyBase() {
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                showToastRes(R.string.failed_to_load_ad)
            }

            override fun onRewardedVideo(source: String?, rewarded: Boolean, tid: String?) {
                super.onRewardedVideo(source, rewarded, tid)
                lifecycleScope.launch {
                    // clockIn's result is handled as nullable, so a missing call or response falls
                    // into the failure toast.
                    val result = apiService().clockIn(buildRequestBody(mapOf("day" to task.day)))?.awaitResponse()
                    if (result?.isSuccess == true) {
                        // Refreshing tasks also re-emits sign info, so the strip and guide update
                        // after a successful sign-in.
                        TaskManager.requestTasks()
                        SignRewardDialog(requireActivity(), task.day, task.rewardText).show()
                    } else {
                        showToastRes(R.string.failed_to_receive)
                    }
                }
            }
        })
    }

    private fun reportDone(code: String) {
        // Maps task codes to analytics event names. Codes not listed fire no event.
        when (code) {
            // all in
            "DVC10001" -> Analytics.onEvent("all_in_circle_1_done")
            "DVC10002" -> Analytics.onEvent("all_in_circle_3_done")
            "DVC10003" -> Analytics.onEvent("all_in_circle_5_done")
            "DVC10004" -> Analytics.onEvent("all_in_circle_8_done")
            "DVC10005" -> Analytics.onEvent("all_in_circle_10_done")

            // 金锭
            "DVG10001" -> Analytics.onEvent("ingots_video_1_done")
            "DVG10002" -> Analytics.onEvent("ingots_video_3_done")
            "DVG10003" -> Analytics.onEvent("ingots_video_5_done")
            "DVG10004" -> Analytics.onEvent("ingots_video_8_done")
            "DVG10005" -> Analytics.onEvent("ingots_video_10_done")

            // 红包
            "DVR10001" -> Analytics.onEvent("get_red_10_done")
            "DVR10002" -> Analytics.onEvent("get_red_20_done")
            "DVR10003" -> Analytics.onEvent("get_red_30_done")
            "DVR10004" -> Analytics.onEvent("get_red_50_done")
            "DVR10005" -> Analytics.onEvent("get_red_100_done")
        }
    }

    /**
     * Same code table as reportDone, but with "_un" event names for taps on unfinished tasks.
     */
    private fun reportNormal(code: String) {
        when (code) {
            // all in
            "DVC10001" -> Analytics.onEvent("all_in_circle_1_un")
            "DVC10002" -> Analytics.onEvent("all_in_circle_3_un")
            "DVC10003" -> Analytics.onEvent("all_in_circle_5_un")
            "DVC10004" -> Analytics.onEvent("all_in_circle_8_un")
            "DVC10005" -> Analytics.onEvent("all_in_circle_10_un")

            // 金锭
            "DVG10001" -> Analytics.onEvent("ingots_video_1_un")
            "DVG10002" -> Analytics.onEvent("ingots_video_3_un")
            "DVG10003" -> Analytics.onEvent("ingots_video_5_un")
            "DVG10004" -> Analytics.onEvent("ingots_video_8_un")
            "DVG10005" -> Analytics.onEvent("ingots_video_10_un")

            // 红包
            "DVR10001" -> Analytics.onEvent("get_red_10_un")
            "DVR10002" -> Analytics.onEvent("get_red_20_un")
            "DVR10003" -> Analytics.onEvent("get_red_30_un")
            "DVR10004" -> Analytics.onEvent("get_red_50_un")
            "DVR10005" -> Analytics.onEvent("get_red_100_un")
        }
    }

    /**
     * Fetches reward amounts for the last shown ad, fills gaps with local values, and marks the
     * task finished only if the dialog reports success.
     */
    private fun showRewardDialog(task: Task) {
        // 拉取配置的奖励数值，然后显示一个自定义的dialog显示具体的奖励数值
        lifecycleScope.launch {
            val taskCode = task.taskCode
            // Both adId and price fall back to empty strings when there is no last ad info.
            val adId = AdManager.getLastAdInfo()?.adId ?: ""
            val price = AdManager.getLastAdInfo()?.price?.toString() ?: ""
            val maxReward = apiService().getTaskReward(taskCode, adId, price).awaitResult()

            // A positive ratio overrides the server amount. For example, ratio 3 gives 10000 × 3 =
            // 30000, and otherwise the server's red-bag amount or a random value in 5000..10000 is
            // used.
            val maxRed = (if (task.ratio > 0) {
                10000L * task.ratio
            } else {
                maxReward?.redBagAmount ?: (5000L..10000L).random()
            }).toLong()

            // Without a server response, random amounts are used: 160..210 for the red-only reward
            // and 5000..10000 for coins.
            val onlyRed = maxReward?.onlyRedAmount ?: (160L..210L).random()
            val coin = maxReward?.coinAmount ?: (5000L..10000L).random()
            RewardDialog(requireActivity(), taskCode, maxRed, onlyRed, coin) {
                if (it.isSuccess) {
                    TaskManager.finishTask(task)
                }
            }.show()
        }
    }

    private fun tryShowSignGuide(item: SignItem) {
        if (!item.isCompleted) {
            // 未满足签到条件时移除提示
            mSignGuide?.let { it.removeFromParent() }
            return
        }
        // The flag makes the guide a one-time event. It is set below as soon as the delayed block
        // is posted, before that block runs.
        if (AppSettings.getActionFlag("action_sign_guide_show")) {
            return
        }
        // 给第一个元素显示一个提示，提示用户点击签到
        mBinding.signRecycler.postDelayed({
            // The fragment may have been detached during the delay, and requireActivity would then
            // throw.
            if (!isAdded) return@postDelayed
            val holder =
                mBinding.signRecycler.findViewHolderForAdapterPosition(0) as? BaseViewHolderWithBinding<*>
                    ?: return@postDelayed
            val location = IntArray(2)
            // Window coordinates match the decorView the overlay is added to, so the hand lines up
            // with the item.
            holder.itemView.getLocationInWindow(location)
            // 高亮遮罩
            mSignGuide?.let { it.removeFromParent() }
            val guide = FrameLayout(requireActivity())
            val spotlight = SpotlightView(requireActivity()).apply {
                highlight(holder.itemView, 10f, null)
            }
            guide.addView(spotlight, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            // 逐步拟入动画引导手势
            val hand = ImageView(requireActivity()).apply {
                startBreathAnimation()
                setImageResource(R.drawable.ic_hand)
            }
            guide.addView(hand, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.START.or(Gravity.TOP)
                // Places the hand 60dp below the top of the first item and 60dp from the left
                // edge.
                topMargin = location[1] + 60f.dpToPx().toInt()
                leftMargin = 60f.dpToPx().toInt()
            })
            // A tap anywhere on the overlay dismisses it and runs the same sign flow as tapping
            // the item.
            guide.setOnClickListener {
                mSignGuide?.let { it.removeFromParent() }
                onSignTaskClicked(item)
            }
            mSignGuide = guide
            (requireActivity().window.decorView as FrameLayout).addView(
                mSignGuide,
                ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
        }, 200)

        AppSettings.setActionFlag("action_sign_guide_show")
    }

    /**
     * The cooldown is used both to compute the remaining time and to cap it in checkCoinCoolDown.
     */
    companion object {
        // 每隔一分钟，可以去看一次视频得金币
        private const val COIN_COOL_DOWN_MILLIS = 60_000L
    }
}
