/*
 * Runs a draggable floating widget whose ring fills from CountDownManager ticks and pays a small
 * red-bag reward for each of the first two full rings, then holds the third for a larger claim.
 * onCountDownTick drives progress and picks between playOneCircleReward and onCircleFull. The
 * rewarding flag pauses ticks, and circleCount tracks completed rings. Once full, the widget waits
 * for a tap or a delayed auto-claim, both of which go through claimFullCircleReward. Ticks only
 * arrive between onShow and onHide, which add and remove this listener.
 */
package com.lorsalin.video.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.lorsalin.video.CountDownManager
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.mainHandler
import com.lorsalin.video.common.removeFromParent
import com.lorsalin.video.common.showShortToast
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.common.startTransActivity
import com.lorsalin.video.databinding.LayoutVideoCircleBinding
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.DebugLog
import com.lorsalin.video.utils.RewardEffectPlayer
import com.lorsalin.video.utils.SpanUtils
import com.yangy.lucky.video.R
import floatwindow.BaseFloatWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CircleFloatView(context: Context) : BaseFloatWindow(context), CountDownManager.CountDownListener {
    private val binding = LayoutVideoCircleBinding.inflate(LayoutInflater.from(context))

    /**
     * While true, ticks are ignored. This covers a one-circle animation, and the full state until
     * a claim succeeds.
     */
    private var rewarding = false

    /** A full-circle claim is running, from the tap (or auto-claim) until its dialog ends. */
    private var claiming = false

    /**
     * Rings finished since the last successful claim. It runs from 0 to maxCircleCount.
     */
    private var circleCount = 0
    private var circleDurationMillis = 3600L
    /**
     * Delay before the full-circle claim is attempted automatically.
     */
    private val fullCircleHoldMillis = 5000L
    /**
     * With 3, ticks at counts 0 and 1 play small rewards, and count 2 goes to onCircleFull, so the
     * count then reads 3/3.
     */
    private val maxCircleCount = 3
    private var popView: TextView? = null
    private var guideView: ImageView? = null

    /**
     * Kept as one instance so removeCallbacks can cancel the pending auto-claim.
     */
    private val autoClaimRunnable = Runnable { claimIfFocused() }

    init {
        setContentView(binding.root)
        binding.progress.setProgressColor(Color.parseColor("#FFD890"))
        binding.progress.setStrokeWidth(3f.dpToPx().toInt())
        setEdgeMargin(5f.dpToPx().toInt())
        val positionListener = object : BaseFloatWindow.PositionListener() {
            override fun onPositionChanged(params: WindowManager.LayoutParams) {
                // Moving the window drops the tooltip and hand guide, since they are placed
                // against the ring rather than following it.
                popView?.let { it.removeFromParent() }
                guideView?.let { it.removeFromParent() }
            }
        }
        positionListener.attach(this)
        setPositionListener(positionListener)
        updateStatusText()
        binding.root.setOnClickListener {
            // A tap claims only when full. It cancels the pending auto-claim first so the reward
            // isn't requested twice.
            if (circleCount >= maxCircleCount) {
                mainHandler.removeCallbacks(autoClaimRunnable)
                DebugLog.d("onFullCircleClicked")
                claimFullCircleReward()
            } else {
                showShortToast(context.getString(R.string.circle_not_full_click_tip, maxCircleCount))
            }
        }
        AppSettings.apply {
            // This replaces the 3600 default before any tick arrives; the value depends on whether
            // fun reporting is enabled.
            circleDurationMillis =
                if (AppSettings.isFunReportEnabled()) getOneCircle() else getOneCircleNotIbu()
        }
    }

    /**
     * When the context isn't a FragmentActivity, each access builds a new MainScope instead of a
     * lifecycle-bound one.
     */
    private val lifecycleScope: CoroutineScope
        get() = (mContext as? FragmentActivity)?.lifecycleScope ?: MainScope()

    /**
     * The auto-claim fires only if the host activity has window focus. If it doesn't, nothing is
     * reposted and the tap stays the only way to claim.
     */
    private fun claimIfFocused() {
        (mContext as? Activity)?.takeIf { it.hasWindowFocus() }?.let {
            claimFullCircleReward()
        }
    }

    private fun claimFullCircleReward() {
        // Guards against a tap and the auto-claim overlapping, or repeated taps while the dialog
        // is open.
        if (claiming) return
        claiming = true
        popView?.let { it.removeFromParent() }
        guideView?.let { it.removeFromParent() }
        // Stops the looping full-circle animation and restores the static icon.
        binding.redBag.cancelAnimation()
        binding.redBag.setImageResource(R.drawable.ic_red_bag)

        lifecycleScope.launch {
            val adId = AdManager.getLastAdInfo()?.adId ?: ""
            val price = AdManager.getLastAdInfo()?.price?.toString() ?: ""
            val res = apiService().getTaskReward("VC0002", adId, price).awaitResult()
            // If the request yields no result, the dialog still opens, using random amounts such
            // as a red bag between 4000 and 6000.
            val redBag = res?.redBagAmount ?: (4000L..6000L).random()
            val onlyRed = res?.onlyRedAmount ?: (160L..210L).random()
            val coin = res?.coinAmount ?: (5000L..10000L).random()
            startTransActivity(mContext) { activity ->
                RewardDialog(activity, "VC0002", redBag, onlyRed, coin) {
                    // On failure only claiming is cleared. The count stays full and ticks stay
                    // paused, so a tap can retry.
                    claiming = false
                    if (it.isSuccess) {
                        TaskManager.resetRewardTasks()
                        rewarding = false
                        circleCount = 0
                        updateStatusText()
                        // A successful claim starts the cycle over at 0/3 with an empty ring and
                        // resumes ticking.
                        binding.progress.progress = 0f
                    }
                }.showAndReturn()
            }
        }
    }

    private fun playOneCircleReward() {
        rewarding = true
        // The count rises before the network call, so the status text updates at once whatever the
        // reward turns out to be.
        circleCount++
        updateStatusText()
        lifecycleScope.launch {
            val res =
                apiService().submitTaskReward(buildRequestBody(mapOf("taskCode" to "VC0001", "rewardType" to 3)))
                    .awaitResult()
            // A missing or zero reward hides the amount label instead of showing +0.
            val reward = res?.redBag ?: 0L
            if (reward > 0) {
                UserManager.addRedBag(reward)
                binding.amount.text = "+$reward"
                binding.amount.visibility = View.VISIBLE
                // The label floats up 27dp over one second, then its offset is reset and it hides,
                // ready for the next ring.
                binding.amount.animate().translationY(-27f.dpToPx()).setDuration(1000)
                    .withEndAction {
                        binding.amount.translationY = 0f
                        binding.amount.visibility = View.GONE
                    }.start()
            } else {
                binding.amount.visibility = View.GONE
            }
        }
        binding.redBag.apply {
            imageAssetsFolder = "circle_reward"
            setAnimation("circle_reward.json")
            repeatCount = 0
            playAnimation()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(
                    animation: Animator, isReverse: Boolean
                ) {
                    super.onAnimationEnd(animation, isReverse)
                    // Added for this animation only, so it does not run again at a later end.
                    binding.redBag.removeAnimatorListener(this)
                    binding.redBag.cancelAnimation()
                    binding.redBag.setImageResource(R.drawable.ic_red_bag)
                    // The ring resets and ticks resume only when this one-shot animation ends, not
                    // when the network reward arrives.
                    rewarding = false
                    binding.progress.progress = 0f
                }
            })
        }
        RewardEffectPlayer.getInstance().play()
    }

    private fun onCircleFull() {
        // The rewarding flag is left on here. Ticks stay paused until a successful claim clears
        // it.
        rewarding = true
        circleCount++
        updateStatusText()
        addPopAndGuide()
        binding.redBag.apply {
            imageAssetsFolder = "circle_full"
            setAnimation("circle_full.json")
            repeatCount  = LottieDrawable.INFINITE
            playAnimation()
        }
        mainHandler.removeCallbacks(autoClaimRunnable)
        // Any earlier pending claim is removed first, so only one auto-claim is scheduled.
        mainHandler.postDelayed(autoClaimRunnable, fullCircleHoldMillis)
    }

    /**
     * Adds the reward tooltip above the ring each time. The pointing hand appears only the first
     * time, tracked by an action flag.
     */
    private fun addPopAndGuide() {
        val popText = TextView(mContext).apply {
            text = SpanUtils()
            .append(context.getString(R.string.full_circle_pop_1))
            .append(context.getString(R.string.full_circle_pop_2))
            .setForegroundColor(ContextCompat.getColor(context, R.color.reward_value)).create()
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            gravity = Gravity.CENTER
            setPadding(15, 0, 15, 10)
            background = ContextCompat.getDrawable(context, R.drawable.ic_pop_left)
        }
        popView = popText
        val popParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToTop = binding.progress.id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            // The tooltip's bottom margin and padding are raw pixels, while the guide's offsets go
            // through dpToPx.
            bottomMargin = 9
        }
        binding.root.addView(popText, popParams)

        if (!AppSettings.getActionFlag("action_show_full_circle_guide")) {
            val guide = ImageView(mContext).apply { setImageResource(R.drawable.ic_hand) }
            guideView = guide
            val guideParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = binding.progress.id
                startToStart = binding.progress.id
                topMargin = 35f.dpToPx().toInt()
                marginStart = 35f.dpToPx().toInt()
            }
            binding.root.addView(guide, guideParams)
            guideView?.bringToFront()
            guideView?.startBreathAnimation()
            hideDelay()
            // The flag is set after the guide is shown, so later full circles show only the
            // tooltip.
            AppSettings.setActionFlag("action_show_full_circle_guide")
        }
    }

    private fun updateStatusText() {
        binding.status.text = "$circleCount/$maxCircleCount"
    }

    override fun onCountDownTick(tickMillis: Long) {
        if (rewarding) return
        when {
            // The full check runs before the increment, so the reward starts one tick after the
            // ring reaches 1. For example, with 3600 ms per circle and 1000 ms ticks, progress is
            // 1.11 after the fourth tick and the fifth tick triggers the reward.
            binding.progress.progress >= 1f -> {
                if (circleCount < maxCircleCount - 1) {
                    playOneCircleReward()
                } else {
                    onCircleFull()
                }
            }

            else -> {
                binding.progress.apply {
                    // Each tick adds its share of one circle. A 1000 ms tick on a 3600 ms circle
                    // adds about 0.278.
                    progress += tickMillis.toFloat() / circleDurationMillis
                }
            }
        }
    }

    override fun initialY(): Int {
        // The starting Y is half the display height in pixels.
        return mContext.resources.displayMetrics.heightPixels / 2
    }

    override fun onHide() {
        // Hiding also cancels a pending auto-claim, so it can't fire while the window is gone.
        mainHandler.removeCallbacks(autoClaimRunnable)
        CountDownManager.listeners.remove(this)
    }

    override fun onShow() {
        CountDownManager.listeners.add(this)
    }

}
