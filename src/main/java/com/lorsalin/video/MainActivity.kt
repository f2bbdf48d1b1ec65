/*
 * Hosts the four bottom tabs and the reward overlays drawn over them. onCreate wires the header
 * clicks, runs initData and initTabs, opens the home tab, then requests permissions; once that
 * request finishes, handleIntent applies the tab or notification Uri carried by the intent.
 * switchFragment publishes the visible tab into replay-one shared flows. Coroutines combine those
 * flows with the barrage switch, the selected item and pending-task state to set header and
 * barrage visibility. Event-bus observers registered during construction react to rewards, tab
 * requests, red dots and device checks, and rewards animate icons flying into the header counters.
 */
package com.lorsalin.video

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.`fun`.report.sdk.FunReportSdk
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.NotifyUri
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.mainHandler
import com.lorsalin.video.common.removeFromParent
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.common.startTransActivity
import com.lorsalin.video.databinding.ActivityMainBinding
import com.lorsalin.video.databinding.LayoutRewardToastBinding
import com.lorsalin.video.dialog.RedEnvelopeDialog
import com.lorsalin.video.dialog.RedRewardDialog
import com.lorsalin.video.dialog.RewardSuccessDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.dialog.WithdrawConfirmDialog
import com.lorsalin.video.entity.MaxReward
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.flowbus.AdInitCompletedEvent
import com.lorsalin.video.flowbus.AnswerNextVideoEvent
import com.lorsalin.video.flowbus.DeviceDetectATEvent
import com.lorsalin.video.flowbus.DeviceDetectSMEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.GotRedAndCoinEvent
import com.lorsalin.video.flowbus.RewardSuccessDialogShowEvent
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.flowbus.TaskRedDotShowEvent
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.ui.AnswerFragment
import com.lorsalin.video.ui.CircleFloatView
import com.lorsalin.video.ui.HomeFragment
import com.lorsalin.video.ui.InviteFriendActivity
import com.lorsalin.video.ui.ReceiveCashActivity
import com.lorsalin.video.ui.TaskFragment
import com.lorsalin.video.ui.WithdrawalFragment
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.RewardEffectPlayer
import com.lorsalin.video.utils.TimeUtils
import com.lorsalin.video.view.TabView
import com.yangy.lucky.video.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import model.SignInfo

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key whose value must be one of the TAB_ constants below; handleIntent
         * passes it to switchTab, which ignores values that match no tab.
         */
        const val KEY_TAB = "switch_tab"
        const val TAB_HOME = "home"
        const val TAB_TASK = "task"
        const val TAB_ANSWER = "answer"
        const val TAB_WITHDRAWAL = "withdrawal"
        /**
         * Request code that onRequestPermissionsResult matches before continuing the launch flow.
         */
        const val REQUEST_PERMISSION = 256

        @JvmStatic
        fun start(context: Context?, tag: String) {
            // A null context makes this a no-op. A non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to start into.
            context?.also {
                Intent(it, MainActivity::class.java).let { intent ->
                    intent.putExtra(KEY_TAB, tag)
                    if (it !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    it.startActivity(intent)
                }
            }
        }

        fun launch(context: Context) {
            Intent(context, MainActivity::class.java).run {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }

        fun launchWithUri(context: Context, uri: Uri?) {
            Intent(context, MainActivity::class.java).run {
                // The Uri is compared against NotifyUri.getDailyNotifyUri() in handleIntent to
                // decide whether the video red reward opens.
                data = uri
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

    val mBinding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Time of the last back press that showed the exit hint, used by onBackPressed for the
     * two-second double-press window.
     */
    private var mLastBackTime = 0L

    //底部导航
    private var mTabs = mutableListOf<TabView>()
    /**
     * Set at the end of switchFragment. Event observers read it to choose behaviour per tab, so it
     * stays empty until the first switch completes.
     */
    private var mCurrentTab = ""


    //圆浮窗
    private val mCircleFloat by lazy { CircleFloatView(this) }

    /**
     * The view tag carries the tab constant, which mTabClick and switchTab match on. Zero width
     * with weight 1 gives each tab an equal share of the bar.
     */
    private fun getTabView(tag: String, @StringRes titleId: Int): TabView {
        return TabView(this).apply {
            this.tag = tag
            setDataSource(titleId)
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            setOnClickListener(mTabClick)
        }
    }

    private fun handleIntent() {
        // A blank or missing extra does not switch tabs; the Uri check below runs independently of
        // it.
        val tag = intent?.getStringExtra(KEY_TAB)
        if (!tag.isNullOrBlank()) {
            switchTab(tag)
        }
        if (intent?.data == NotifyUri.getDailyNotifyUri()) {
            onVideoRedClick()
        }
    }

    private fun initData() {
        // The counters start from the current values without animation. Each later LiveData change
        // animates from the last shown amount to the new one, for example 120 to 300 over one
        // second, and then records the new amount as the next starting point.
        mBinding.red.text = UserManager.redBagValue.formatTenThousand() + "元"
        mLastRedAmount = UserManager.redBagValue.toInt()
        UserManager.redBagLiveData.observe(this) {
            mRedAmountAnimator.setIntValues(mLastRedAmount, it.toInt())
            mRedAmountAnimator.start()
            mLastRedAmount = it.toInt()
        }

        mBinding.coin.text = "${UserManager.coinCount}"
        mLastCoinAmount = UserManager.coinCount.toInt()
        UserManager.coinLiveData.observe(this) {
            mCoinAmountAnimator.setIntValues(mLastCoinAmount, it.toInt())
            mCoinAmountAnimator.start()
            mLastCoinAmount = it.toInt()
        }

        UserManager.newTaskLiveData
            .observe(this) {
                // The value is cleared after the dialog opens, so the same positive count does not
                // show the dialog again when it is observed again.
                if (it != null && it > 0) {
                    RedEnvelopeDialog(this, it).show()
                    UserManager.newTaskLiveData.value = null
                }
            }

        TaskManager.getSignInfo().observe(this) {
            // Nothing shows while the sign state is already signed. The progress pop and the
            // completed pop each have their own enable flag, cleared when that pop is clicked, so
            // a dismissed pop does not return during this activity's lifetime.
            if (it == null) return@observe
            if (!it.isSigned) {
                if ((!it.isCompleted && mSignProgressPopEnable) || (it.isCompleted && mSignCompletePopEnable)) {
                    showSignPop(it)
                }
            } else {
                mSignPop?.also { view -> view.removeFromParent() }
                mSignPop = null
            }
        }

        lifecycleScope.launch {
            // combine emits only after both flows have a value: switchFragment supplies the video
            // flag and onCreate supplies the barrage flag. The switch stays INVISIBLE rather than
            // GONE off the video tabs, so it keeps its layout space.
            combine(mVideoShowFlow.distinctUntilChanged(), mBarrageSwitchFlow.distinctUntilChanged(), ::Pair)
                .collect {
                    val isVideoShow = it.first
                    val isBarrageOpen = it.second
                    mBinding.barrage.visibility = if (isVideoShow && isBarrageOpen) View.VISIBLE else View.GONE
                    mBinding.barrageSwitch.visibility = if (isVideoShow) View.VISIBLE else View.INVISIBLE
                    BarrageStateCollector(this@MainActivity).emit(isVideoShow && isBarrageOpen)
                }
        }

        lifecycleScope.launch {
            // The amount row shows on the home, answer and task tabs, but only while the selected
            // item is not a VideoTaskItem. Nothing happens until the LiveData has produced a
            // value.
            mAmountShowFlow.distinctUntilChanged().combine(
                UserManager.selectedItemLiveData.asFlow(),
                ::Pair
            ).collect {
                val isAmountShow = it.first
                val isNotVideoTask = it.second !is VideoTaskItem
                mBinding.amountLayout.visibility = if (isAmountShow && isNotVideoTask) View.VISIBLE else View.GONE
            }
        }
        AdManager.refresh()
        UserManager.requestWithdrawalItems()
        TaskManager.requestTasks()
        // The open time saved last time is read before being overwritten below. The first launch
        // on a new day therefore resets the coin cool-down to 0.
        if (!TimeUtils.isSameDay(
                AppSettings.getActionTime("ACTION_OPEN_TIME"),
                System.currentTimeMillis()
            )
        ) {
            AppSettings.setActionTime("action_get_coin_cool_down_time", 0L)
        }
        AppSettings.setActionTime("ACTION_OPEN_TIME", System.currentTimeMillis())
    }

    private fun initEntrances() {
        initVideoRed()
        mBinding.invite.setOnClickListener {
            Analytics.onEvent("invi_entry_click")
            // Both entrances open only when ensureLoggedIn returns true.
            if (UserManager.ensureLoggedIn(this)) {
                InviteFriendActivity.start(this)
            }
        }

        mBinding.timeReward.setOnClickListener {
            Analytics.onEvent("point_re_click")
            if (UserManager.ensureLoggedIn(this)) {
                ReceiveCashActivity.launch(this)
            }
        }

        lifecycleScope.launch {
            // Hides the video red entrance off the video tabs. When the feature flag is on,
            // initVideoRed's combined collector also writes this same visibility.
            mVideoShowFlow.distinctUntilChanged().collect {
                mBinding.videoRed.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            mAmountShowFlow.distinctUntilChanged().collect {
                // Both entrances follow the same tab rule as the amount row: visible on home,
                // answer and task.
                mBinding.invite.visibility = if (it) View.VISIBLE else View.GONE
                mBinding.timeReward.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun initTabs() {
        // Clearing both the layout and the list makes a repeated call rebuild the bar instead of
        // appending duplicate tabs. The list order here is the order of the bar.
        mBinding.tabLayout.removeAllViews()
        mTabs.clear()

        mTabs.add(getTabView(TAB_HOME, R.string.tab_home))
        mTabs.add(getTabView(TAB_ANSWER, R.string.tab_answer).apply { setBadge(R.drawable.ic_new) })
        mTabs.add(getTabView(TAB_TASK, R.string.tab_task))
        mTabs.add(getTabView(TAB_WITHDRAWAL, R.string.tab_withdrawal))

        for (tab in mTabs) {
            mBinding.tabLayout.addView(tab)
        }
    }

    private fun initVideoRed() {
        // When the flag is off, the entrance gets no click listener and only the mVideoShowFlow
        // collector in initEntrances controls it.
        if (FeatureFlags.VIDEO_RED_ENABLED) {
            mBinding.videoRed.setOnClickListener {
                onVideoRedClick()
            }

            // Local replay-one flows with DROP_OLDEST, so tryEmit never suspends and late
            // collectors receive the latest value.
            val adVisibleFlow = MutableSharedFlow<Boolean>(
                replay = 1,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            val videoRedExistFlow = MutableSharedFlow<Boolean>(
                replay = 1,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            lifecycleScope.launch {
                // Visible only when all three hold: a video tab is shown, the ad flag is false and
                // a pending reward task exists. Until every flow has emitted once, the visibility
                // is left as set elsewhere.
                combine(
                    mVideoShowFlow.distinctUntilChanged(),
                    adVisibleFlow.distinctUntilChanged(),
                    videoRedExistFlow.distinctUntilChanged(),
                    ::Triple
                ).distinctUntilChanged()
                    .collect {
                        val isVideoShow = it.first
                        val isAdVisible = it.second
                        val isVideoRedExist = it.third
                        mBinding.videoRed.visibility =
                            if (isVideoShow && !isAdVisible && isVideoRedExist) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
            }
            // The false value is only emitted once the activity reaches the resumed state, so the
            // combined collector waits at least that long.
            lifecycleScope.launchWhenResumed {
                adVisibleFlow.emit(false)
            }
            TaskManager.getPendingRewardTask().observe(this) {
                videoRedExistFlow.tryEmit(it != null)
            }
        }
    }

    private val mTabClick: View.OnClickListener = View.OnClickListener {
        // Reads the tag that getTabView set. Clicking the task tab also clicks any sign pop, which
        // either claims the completed sign-in or dismisses the progress pop.
        val tag = it.tag as String
        switchTab(it, tag)
        if (tag == TAB_TASK) {
            mSignPop?.performClick()
        }
        EventReporter.report("tab_${tag}_click")
    }

    private fun showInvalidDeviceDialog() {
        // The isShowing check keeps the two device-check events from stacking two dialogs. The
        // dialog cannot be cancelled, and its only button finishes and exits the process.
        if (mInvalidDeviceDialog?.isShowing != true) {
            mInvalidDeviceDialog = TipDialog(this).run {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setCloseVisible(false)
                setContent(getString(R.string.invalid_device_type))
                setOneButton(getString(R.string.exit)) {
                    finish()
                    System.exit(0)
                }
                showAndReturn()
            }
        }
    }

    private var mInvalidDeviceDialog: Dialog? = null

    private var mRedWithdrawalPop: View? = null

    private var mCoinWithdrawalPop: View? = null

    private var mSignPop: View? = null

    private var mSignProgressPopEnable = true

    private var mSignCompletePopEnable = true

    private var mLastRedAmount = 0

    /**
     * Started from initData with the previous and new red amounts. Each frame reformats the
     * intermediate value with formatTenThousand and the unit suffix.
     */
    private val mRedAmountAnimator = ValueAnimator.ofInt(0, 0).apply {
        addUpdateListener {
            val newRedAmount = it.animatedValue as Int
            mBinding.red.text = newRedAmount.toLong().formatTenThousand() + "元"
        }
        duration = 1000
    }

    private var mLastCoinAmount = 0

    private val mCoinAmountAnimator = ValueAnimator.ofInt(0, 0).apply {
        addUpdateListener {
            val newCoinAmount = it.animatedValue as Int
            mBinding.coin.text = "$newCoinAmount"
        }
        duration = 1000
    }

    /**
     * Tab visibility flags fed by switchFragment and the barrage switch. Replay 1 with DROP_OLDEST
     * keeps only the latest value, and tryEmit always succeeds.
     */
    private val mVideoShowFlow =
        MutableSharedFlow<Boolean>(1, 1, BufferOverflow.DROP_OLDEST)
    private val mAmountShowFlow =
        MutableSharedFlow<Boolean>(1, 1, BufferOverflow.DROP_OLDEST)
    private val mBarrageSwitchFlow =
        MutableSharedFlow<Boolean>(1, 1, BufferOverflow.DROP_OLDEST)

    init {
        // These observers are registered while the activity is constructed, before onCreate runs.
        // A Reward updates the header animation, reloads the ad two seconds later, and on the
        // answer tab asks for the next video.
        FlowBus.observe(this, GotRedAndCoinEvent) {
            if (it is Reward) {
                showReward(it.redBag, it.coin)
                mainHandler.postDelayed({
                    AdManager.reloadAd(this@MainActivity)
                    }, 2000
                )

                if (mCurrentTab == TAB_ANSWER) {
                    FlowBus.post(AnswerNextVideoEvent)
                }
            }
        }

        FlowBus.observe(this, AdInitCompletedEvent) {
            AdManager.refresh()
        }

        FlowBus.observe(this, TaskRedDotShowEvent) {
            // Throws if the event carries something other than an Int or null. Before initTabs
            // runs, no tab is found and the event is ignored.
            val tabView = mTabs.firstOrNull { it.tag == TAB_TASK }
            tabView?.setDot(it as Int?)
        }

        FlowBus.observe(this, SwitchTabEvent) {
            // Any non-String payload falls back to the home tab.
            val tab = it as? String ?: TAB_HOME
            switchTab(tab)
        }

        // Sticky observation lets a failed result posted before this activity existed still
        // trigger the dialog. Only an explicit false does so.
        FlowBus.observe(this, DeviceDetectSMEvent, sticky = true) {
            if (it is Boolean && !it) {
                showInvalidDeviceDialog()
            }
        }

        FlowBus.observe(this, DeviceDetectATEvent, sticky = true) {
            if (it is Boolean && !it) {
                showInvalidDeviceDialog()
            }
        }

        FlowBus.observe(this, RewardSuccessDialogShowEvent) {
            if (it is Reward) {
                val show: (Activity) -> BaseDialog = { activity ->
                    RewardSuccessDialog(activity, it).showAndReturn()
                }
                // On the home tab the dialog is shown through startTransActivity; on other tabs it
                // opens directly on this activity.
                if (mCurrentTab == TAB_HOME) {
                    startTransActivity(this) { activity -> show(activity) }
                } else {
                    show(this)
                }
            }
        }
    }

    private fun showSignPop(signInfo: SignInfo) {
        // Removes any earlier pop first, so only one sign pop is attached at a time.
        mSignPop?.also { it.removeFromParent() }
        mSignPop = TextView(this).apply {
            val signProgressText = SpannableString(
                getString(
                    R.string.watch_ad_complete_today_sign,
                    signInfo.progress,
                    signInfo.total
                )
            )
            val start = 4
            // The span starts at offset 4 and covers the digits of progress and total plus one
            // character between them. For progress 3 and total 10, end is 4 + 1 + 1 + 2 = 8.
            val end = start + signInfo.progress.toString().length + 1 + signInfo.total.toString().length
            signProgressText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@MainActivity, R.color.reward_value)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // A completed sign-in shows the claim text instead, so the span only matters for
            // progress.
            text = if (signInfo.isCompleted) getString(R.string.click_to_receive_clock_reward) else signProgressText
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.ic_bottom_tip_bg)
            setOnClickListener {
                if (mCurrentTab != TAB_TASK) {
                    switchTab(TAB_TASK)
                }
                // A completed sign-in disables the completed pop and calls doTodaySign; the pop is
                // removed only on success, so after a failure it stays for another try. A progress
                // pop is simply dismissed.
                if (signInfo.isCompleted) {
                    mSignCompletePopEnable = false
                    TaskManager.doTodaySign { success ->
                        if (success) {
                            showToastResWithGravity(R.string.success_to_clock_in, Gravity.CENTER)
                            mSignPop?.also { it.removeFromParent() }
                            mSignPop = null
                        } else {
                            showToastRes(R.string.failed_to_clock_in)
                        }
                    }
                } else {
                    mSignProgressPopEnable = false
                    mSignPop?.also { it.removeFromParent() }
                    mSignPop = null
                }
            }
        }
        // The pop is constrained above the tab bar and centred on the signGuide view.
        mBinding.root.addView(
            mSignPop,
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToTop = mBinding.tabLayout.id
                startToStart = mBinding.signGuide.id
                endToEnd = mBinding.signGuide.id
            })
    }

    private fun switchFragment(tag: String) {
        // Fragments are looked up by tab tag and created the first time; an unknown tag throws.
        // Re-selecting a home fragment that is already visible refreshes it.
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        val currentFragment: Fragment =
            if (fragment == null) {
                when (tag) {
                    TAB_HOME -> HomeFragment()
                    TAB_TASK -> TaskFragment()
                    TAB_ANSWER -> AnswerFragment()
                    TAB_WITHDRAWAL -> WithdrawalFragment()
                    else -> throw IllegalArgumentException()
                }.also { fra ->
                    transaction.add(R.id.fragment_container, fra, tag)
                }
            } else {
                if (fragment is HomeFragment && fragment.isVisible) {
                    fragment.refresh()
                }
                fragment
            }
        // A fragment created above is only in the pending transaction, not yet in
        // supportFragmentManager.fragments. The add shows it, and this loop only hides the others
        // and caps them at STARTED. AdManager.refresh therefore runs here only for a fragment that
        // already existed.
        for (f in supportFragmentManager.fragments) {
            if (f == currentFragment) {
                transaction.show(f)
                transaction.setMaxLifecycle(f, Lifecycle.State.RESUMED)
                AdManager.refresh()
            } else {
                transaction.hide(f)
                transaction.setMaxLifecycle(f, Lifecycle.State.STARTED)
            }
        }
        // Committing immediately, even after state is saved, means the fragment is attached before
        // onShow and the flow updates below run.
        transaction.commitNowAllowingStateLoss()
        (currentFragment as? BaseFragment)?.onShow()
        // Video tabs are home and answer. The amount row also covers task, so withdrawal hides
        // both.
        mVideoShowFlow.tryEmit(tag == TAB_HOME || tag == TAB_ANSWER)
        mAmountShowFlow.tryEmit(tag == TAB_HOME || tag == TAB_ANSWER || tag == TAB_TASK)
        mCurrentTab = tag
    }

    private fun switchTab(tag: String) {
        // Does nothing before initTabs has filled the list, and does nothing for a tag that
        // matches no tab.
        if (mTabs.isEmpty()) {
            return
        }
        for (tab in mTabs) {
            if (tag == tab.tag) {
                switchTab(tab, tag)
                break
            }
        }
    }

    private fun switchTab(view: View, tag: String) {
        // Task and withdrawal require login. The switch is abandoned here, and after a successful
        // login it is retried through the tag overload; a failed login leaves the current tab
        // unchanged.
        if (!UserManager.isLoggedIn() && arrayOf(TAB_TASK, TAB_WITHDRAWAL).contains(tag)) {
            UserManager.login(lifecycleScope) {
                if (it.isSuccess) switchTab(tag)
            }
            return
        }
        for (tab in mTabs) {
            if (view == tab) {
                tab.select()
            } else {
                tab.unselect()
            }
        }
        // The circle float view is only shown on the home tab.
        if (tag == TAB_HOME) {
            mCircleFloat.show()
        } else {
            mCircleFloat.hide()
        }
        switchFragment(tag)
    }

    override fun onBackPressed() {
        val homeFragment = supportFragmentManager.findFragmentByTag(TAB_HOME) as? HomeFragment
        // The home fragment can consume the back press. Otherwise a press more than 2000 ms after
        // the last hint shows the hint again, and a second press within that window exits.
        if (homeFragment != null && !homeFragment.canBackPress()) {
            return
        }
        if (System.currentTimeMillis() - mLastBackTime > 2000) {
            showToastRes(R.string.click_again_to_exit)
            mLastBackTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun showInStatusBar(): Boolean  = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.navigationBarColor = Color.BLACK
        // Tapping the red counter dismisses its pop and goes to withdrawal. Tapping the coin
        // counter first asks for confirmation when the coin count is positive.
        mBinding.redLayout.setOnClickListener {
            Analytics.onEvent(if (UserManager.isLoggedIn()) "video_red_click_l" else "video_red_click_u")
            mRedWithdrawalPop?.also { view -> view.removeFromParent() }
            mRedWithdrawalPop = null
            switchTab(TAB_WITHDRAWAL)
        }
        mBinding.coinLayout.setOnClickListener {
            Analytics.onEvent(if (UserManager.isLoggedIn()) "video_gold_click_l" else "video_gold_click_u")
            mCoinWithdrawalPop?.also { view -> view.removeFromParent() }
            mCoinWithdrawalPop = null
            if (UserManager.coinCount > 0) {
                WithdrawConfirmDialog(this, UserManager.coinCount) {
                    switchTab(TAB_WITHDRAWAL)
                }.show()
            } else {
                switchTab(TAB_WITHDRAWAL)
            }
        }
        // Each user toggle both persists the setting and feeds the barrage collector in initData.
        mBinding.barrageSwitch.setOnCheckedChangeListener { _, isChecked ->
            mBarrageSwitchFlow.tryEmit(isChecked)
            AppSettings.setBarrageEnabled(isChecked)
        }
        // The saved state is restored, then emitted: the listener fires only if the checked state
        // actually changes, and the barrage collector waits for a first value.
        mBinding.barrageSwitch.isChecked = AppSettings.isBarrageEnabled()
        mBarrageSwitchFlow.tryEmit(mBinding.barrageSwitch.isChecked)

        // Order matters: initData registers collectors before any flag is emitted, initTabs fills
        // mTabs before switchTab needs them, and the permission flow runs last so the intent is
        // handled after the home tab exists.
        EventReporter.report("ac_main_show")
        initData()
        initTabs()
        switchTab(TAB_HOME)
        initEntrances()
        onLaunchFlowPermissions()
    }

    override fun onDestroy() {
        // Releases both ad slots before the base class tears down.
        AdManager.getAdProvider()?.releaseAd(getString(R.string.reward_video_sid))
        AdManager.getAdProvider()?.releaseAd(getString(R.string.inter_sid))
        EventReporter.report("ac_main_close")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so handleIntent reads the new extras and Uri, not the ones
        // from launch.
        setIntent(intent)
        handleIntent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The launch flow continues whatever the user granted or denied; only the request code is
        // checked.
        if (requestCode == REQUEST_PERMISSION) {
            onPermissionGranted()
        }
    }

    private fun onLaunchFlowPermissions() {
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        // Storage and location are requested in pairs: if either permission of a pair is missing,
        // both are asked for again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // With nothing to request, the flow continues at once, so handleIntent runs during
        // onCreate.
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_PERMISSION)
        } else {
            onPermissionGranted()
        }
    }

    private fun onPermissionGranted() {
        FunReportSdk.b().l()
        FunReportSdk.b().a()
        handleIntent()
    }

    private fun onVideoRedClick() {
        Analytics.onEvent("video_get_red_click")
        if (!UserManager.ensureLoggedIn(this)) {
            return
        }
        // Parameters not available from the last ad info are sent as empty strings. If the result
        // is null, each amount falls back to a random value in its range, for example a red bag
        // between 4000 and 6000 inclusive.
        lifecycleScope.launch {
            val reward: MaxReward? = apiService().getTaskReward(
                    "DVR0001",
                    AdManager.getLastAdInfo()?.adId ?: "",
                    AdManager.getLastAdInfo()?.price?.toInt()?.toString() ?: ""
            ).awaitResult()

            val maxRedBag = reward?.redBagAmount ?: (4000L..6000L).random()
            val onlyRed = reward?.onlyRedAmount ?: (160L..210L).random()
            val maxCoin = reward?.coinAmount ?: (5000L..10000L).random()

            startTransActivity(this@MainActivity) { activity ->
                RedRewardDialog(activity, maxRedBag, onlyRed, maxCoin).showAndReturn()
            }
        }
    }

    private fun showReward(red: Long, coin: Long) {
        // A reward of zero for both shows nothing. Otherwise the toast appears centred on the
        // decor view and is removed after 2100 ms.
        if (red == 0L && coin == 0L) {
            return
        }
        val parent = window.decorView as FrameLayout
        val binding = LayoutRewardToastBinding.inflate(layoutInflater).apply {
            if (red > 0) {
                redIcon.isVisible = true
                redValue.isVisible = true
                redValue.text = "+$red"
            }
            if (coin > 0) {
                coinIcon.isVisible = true
                coinValue.isVisible = true
                coinValue.text = "+$coin"
            }
        }
        parent.addView(
            binding.root,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })
        parent.postDelayed({ parent.removeView(binding.root) }, 2100)

        // Icons fly from the anchor in the toast to the target point in the top bar
        val fly = { targetX: Float, targetY: Float, anchor: View, iconId: Int ->
            val location = intArrayOf(0, 0)
            anchor.getLocationInWindow(location)
            val startX = location[0] + anchor.measuredWidth / 2f
            val startY = location[1] + anchor.measuredHeight / 2f
            (0..10).forEach { index ->
                val params = FrameLayout.LayoutParams(
                    45f.dpToPx().toInt(),
                    45f.dpToPx().toInt()
                ).apply {
                    gravity = Gravity.START or Gravity.TOP
                    leftMargin = startX.toInt() + width / 2
                    topMargin = startY.toInt() + height / 2
                }
                val view = ImageView(this@MainActivity).apply {
                    scaleType = ImageView.ScaleType.CENTER
                }
                parent.addView(view, params)
                // Both animators subtract half the view size, so the icon's centre, not its
                // corner, travels from the start point to the target point.
                val xAnimator = ValueAnimator.ofFloat(startX - params.width / 2f, targetX - params.width / 2f)
                xAnimator.addUpdateListener {
                    view.x = it.animatedValue as Float
                }
                val yAnimator = ValueAnimator.ofFloat(startY - params.height / 2f, targetY - params.height / 2f)
                var hasSet = false
                yAnimator.addUpdateListener {
                    view.y = it.animatedValue as Float
                    // Each view stays blank until it has risen more than 100 px above the start,
                    // then gets the icon once; for example the icon appears when view.y drops
                    // below startY - 100.
                    if (!hasSet && startY - view.y > 100) {
                        hasSet = true
                        view.setImageResource(iconId)
                    }
                }
                AnimatorSet().apply {
                    playTogether(xAnimator, yAnimator)
                    duration = 800
                    startDelay = index * 100L
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            parent.removeView(view)
                        }
                    })
                    start()
                }
            }
        }

        // Posting waits for the toast to be laid out, so getLocationInWindow and the measured
        // sizes of both anchors and targets are valid.
        binding.root.post {
            if (red > 0) {
                val location = intArrayOf(0, 0)
                mBinding.redIcon.getLocationInWindow(location)
                fly(
                    location[0] + mBinding.redIcon.measuredWidth / 2f,
                    location[1] + mBinding.redIcon.measuredHeight / 2f,
                    binding.redIcon,
                    R.drawable.ic_red_bag
                )
                // The 1800 ms delay matches the moment the last flying icon lands. The red counter
                // then pulses to 1.1 and back over 500 ms.
                ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        mBinding.apply {
                            redIcon.scaleX = scale
                            redIcon.scaleY = scale
                            redLayout.scaleX = scale
                            redLayout.scaleY = scale
                        }
                    }
                    duration = 500
                    startDelay = 1800
                    start()
                }
            }
            if (coin > 0) {
                val location = intArrayOf(0, 0)
                mBinding.coinIcon.getLocationInWindow(location)
                fly(
                    location[0] + mBinding.coinIcon.measuredWidth / 2f,
                    location[1] + mBinding.coinIcon.measuredHeight / 2f,
                    binding.coinIcon,
                    R.drawable.ic_coin
                )
                // Same timing as the red pulse, applied to the coin counter and its icon.
                ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        mBinding.apply {
                            coinIcon.scaleX = scale
                            coinIcon.scaleY = scale
                            coinLayout.scaleX = scale
                            coinLayout.scaleY = scale
                        }
                    }
                    duration = 500
                    startDelay = 1800
                    start()
                }
            }
            RewardEffectPlayer.getInstance().play()
        }
    }
}
