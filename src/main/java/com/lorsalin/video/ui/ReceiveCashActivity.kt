/*
 * Shows the user's red-bag and coin balances, a grid of hourly cash rewards and a broadcast
 * carousel, and plays a flying-icon reward animation. onCreate reads the intent extras, wires the
 * click handlers and the adapter, then calls initData, which ties balance LiveData to count-up
 * animators, plays any reward passed in, requests the task and loads the carousel. Each task
 * update goes through handleData, which merges states and round descriptions into the reward list
 * and restarts a countdown to the next full hour. When the countdown finishes, the task is
 * requested again. Rewards posted on FlowBus replay the animation and reload ads.
 */
package com.lorsalin.video.ui

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lorsalin.video.App
import com.lorsalin.video.MainActivity
import com.lorsalin.video.SplashActivity
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.CountDownHelper
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.mainHandler
import com.lorsalin.video.databinding.ActivityReceiveCashBinding
import com.lorsalin.video.databinding.LayoutRewardToastBinding
import com.lorsalin.video.dialog.CommonDialog
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.GotRedAndCoinSingleEvent
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.ui.adapter.CashRedAdapter
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.RewardEffectPlayer
import com.yangy.lucky.video.R
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReceiveCashActivity : BaseActivity() {
  private val mBinding by lazy { ActivityReceiveCashBinding.inflate(layoutInflater) }

  /**
   * Set from the FROM_OUT extra in onCreate; onBackPressed uses it to choose between normal back
   * and reopening the app's main flow.
   */
  private var isFromOut = false
  private var mAdapter: CashRedAdapter? = null
  /**
   * Reward passed in the intent; initData plays it once.
   */
  private var reward: Reward? = null
  /**
   * Countdown value at which the carousel last advanced. The difference is taken with abs, so the
   * carousel steps once per 3000 of countdown in either direction.
   */
  private var mLastBroadcastTime = 0L
  /**
   * Start values for the next balance animation; each observer updates them after starting the
   * animator.
   */
  private var mLastRedAmount = 0
  private var mLastCoinAmount = 0

  /**
   * Created with an empty range; initData calls setIntValues with the old and new balance before
   * each start.
   */
  private var mRedAmountAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0)
    .apply {
      addUpdateListener {
        val value = it.animatedValue as Int
        mBinding.red.text = value.toLong().formatTenThousand() + "元"
      }
      duration = 1000
    }

  private var mCoinAmountAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0)
    .apply {
      addUpdateListener {
        val value = it.animatedValue as Int
        mBinding.coin.text = value.toString()
      }
      duration = 1000
    }
  /**
   * Kept so that a new countdown cancels the running one.
   */
  private var mCountDownJob: Job? = null

  private fun refreshPage() {
    AdManager.reloadAd(this)
  }

  private fun countDown(time: Long) {
    // Cancelling first means repeated task updates never leave two countdowns ticking the same
    // views.
    mCountDownJob?.cancel()
    mCountDownJob = CountDownHelper.start(this, time, 1000, {
      mBinding.countDown.setTime(it)
      CountDownHelper.update(it)

      // With ticks 60000, 59000, 58000, 57000 and a last value of 60000, the carousel advances
      // again at 57000. The first tick of 3000 or more always advances, because the last value
      // starts at 0.
      if (abs(it - mLastBroadcastTime) >= 3000) {
        mLastBroadcastTime = it
        mBinding.carouse.next()
      }
    }) {
      // Requesting a new task makes the task LiveData emit again, which goes through handleData
      // and starts the next hour's countdown.
      TaskManager.requestCashRewardTask()
    }
  }

  private fun handleData(task: Task) {
    val startTime = task.currentTime
    launchCountDown(startTime)
    val data = task.rewards
    val types = task.rewardStates

    // Only indices present in both lists are paired, and a null list counts as 0. With 8 rewards
    // and 6 states, only the first 6 rewards get a status and a description.
    var validSize = minOf(data?.size ?: 0, types?.size ?: 0)
    // The limit caps the pieces at validSize, and the last piece keeps the rest: "a,b,c,d" with
    // limit 3 gives ["a","b","c,d"]. getOrNull below covers strings with fewer pieces.
    val descArray = task.rounds?.split(Regex(","), validSize)
    (0..<validSize).forEach { index ->
      val type = types?.get(index)
      data?.get(index)?.apply {
        // A null state falls back to 6.
        status = type ?: 6
        description = descArray?.getOrNull(index)
      }
    }
    mAdapter?.setData(data)
  }

  private fun initData() {
    // The current balance is shown immediately without animation. The same value seeds the
    // animator's start point.
    mBinding.red.text = UserManager.redBagValue.formatTenThousand() + "元"
    mLastRedAmount = UserManager.redBagValue.toInt()
    // LiveData also delivers its current value when the observer becomes active. If that value
    // equals the seed, the animation runs over a single value.
    UserManager.redBagLiveData.observe(this) {
      mRedAmountAnimator.setIntValues(mLastRedAmount, it.toInt())
      mRedAmountAnimator.start()
      mLastRedAmount = it.toInt()
    }

    mBinding.coin.text = UserManager.coinCount.toString()
    mLastCoinAmount = UserManager.coinCount.toInt()
    UserManager.coinLiveData.observe(this) {
      mCoinAmountAnimator.setIntValues(mLastCoinAmount, it.toInt())
      mCoinAmountAnimator.start()
      mLastCoinAmount = it.toInt()
    }

    reward?.let {
      showReward(it.redBag, it.coin)
    }

    // The request is made before observing; the observer gets whatever the task LiveData holds
    // once it is active.
    TaskManager.requestCashRewardTask()

    TaskManager.getCurrentTask().observe(this) { task ->
      task?.let { handleData(it) }
    }

    lifecycleScope.launch {
      // The carousel becomes visible only when the call returns a list; null entries are dropped
      // first.
      apiService().getBroadcastRewards().awaitResult()?.let {
        mBinding.carouse.visibility = View.VISIBLE
        mBinding.carouse.setData(it.filterNotNull().toMutableList())
      }

    }

  }

  // Counts down to the next full hour after the given start time.
  private fun launchCountDown(startTime: Long) {
    val now = Date(startTime)
    val cal = Calendar.getInstance()
    cal.time = now
    cal.add(Calendar.HOUR, 1)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    // Example: a start of 14:25:30.500 becomes 15:25:30.500, then 15:00:00.000, which gives
    // 2069500 ms.
    val time = cal.time.time - startTime

    if (time > 0) {
      countDown(time)
    }
  }

  private fun showReward(redBag: Long, coin: Long) {
    // Nothing is shown when both amounts are zero. Otherwise the toast is centered on the decor
    // view and removed after 2100 ms.
    if (redBag == 0L && coin == 0L) return
    // Overlays are attached to the window's decor view so they draw above the activity layout and
    // can move across it freely.
    val content = window.decorView as FrameLayout
    val binding = LayoutRewardToastBinding.inflate(layoutInflater)
    if (redBag > 0) {
      binding.redIcon.visibility = View.VISIBLE
      binding.redValue.visibility = View.VISIBLE
      binding.redValue.text = "+$redBag"
    }
    if (coin > 0) {
      binding.coinIcon.visibility = View.VISIBLE
      binding.coinValue.visibility = View.VISIBLE
      binding.coinValue.text = "+$coin"
    }
    val rewardToast = binding.root
    content.addView(
      rewardToast, FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        gravity = Gravity.CENTER
      }
    )
    content.postDelayed({
      content.removeView(binding.root)
    }, 2100)

    // Launches 11 icons (i = 0..10) from the center of start to (endX, endY). Each flight takes
    // 800 ms and starts 100 ms after the previous one, so the last icon lands at 1800 ms.
    fun fly(endX: Float, endY: Float, start: View, resId: Int) {

      val location = IntArray(2)
      start.getLocationInWindow(location)
      val startX: Float = location[0] + start.measuredWidth / 2f
      val startY: Float = location[1] + start.measuredHeight / 2f
      (0..10).forEach { i ->
        val flyIcon = FrameLayout.LayoutParams(
          45f.dpToPx().toInt(),
          45f.dpToPx().toInt()
        ).apply {
          gravity = Gravity.START or Gravity.TOP
          // Inside apply, width and height are this LayoutParams' 45dp size. The animators below
          // set x and y directly anyway.
          leftMargin = startX.toInt() + width / 2
          topMargin = startY.toInt() + height / 2
        }
        // Starts without an image so it stays invisible until it has left the toast.
        val flyView = ImageView(this).apply {
          scaleType = ImageView.ScaleType.CENTER
        }
        content.addView(flyView, flyIcon)

        // Half the icon size is subtracted so that the icon's center, not its corner, follows the
        // path.
        val startXAnimator = ValueAnimator.ofFloat(startX - flyIcon.width / 2f, endX - flyIcon.width / 2f)
          .apply {
            addUpdateListener {
              flyView.x = it.animatedValue as Float
            }
          }
        var setIcon = false
        val startYAnimator = ValueAnimator.ofFloat(startY - flyIcon.height / 2f, endY - flyIcon.height / 2f)
          .apply {
            addUpdateListener {
              flyView.y = it.animatedValue as Float
              // Each icon has its own flag, so the image is set once, when the icon is more than
              // 100 px above its start. An icon that never rises that far stays blank.
              if (!setIcon && (startY - flyView.y) > 100) {
                setIcon = true
                flyView.setImageResource(resId)
              }
            }
          }

        val animatorSet = AnimatorSet().apply {
          playTogether(startXAnimator, startYAnimator)
          duration = 800
          startDelay = i * 100L
          addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
              // Each icon removes itself from the decor view when its flight ends.
              content.removeView(flyView)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
          })
        }
        animatorSet.start()
      }
    }

    // Posting waits until the toast has been laid out. Without it, its icons would have no
    // measured size or window position to start from.
    binding.root.post {
      if (redBag > 0) {

        val location = IntArray(2)
        mBinding.redIcon.getLocationInWindow(location)
        val endLeft: Float = location[0] + mBinding.redIcon.measuredWidth / 2f
        val endTop: Float = location[1] + mBinding.redIcon.measuredHeight / 2f

        fly(endLeft, endTop, binding.redIcon, R.drawable.ic_red_bag)

        // Pulses the balance icon to 1.1x and back over 500 ms. The 1800 ms delay matches the
        // moment the last flying icon lands.
        ValueAnimator.ofFloat(1F, 1.1F, 1F)
          .apply {
            addUpdateListener {
              val value = it.animatedValue as Float
              mBinding.redIcon.scaleX = value
              mBinding.redIcon.scaleY = value
              mBinding.redLayout.scaleX = value
              mBinding.redLayout.scaleY = value
            }
            duration = 500
            startDelay = 1800
          }
          .start()
      }

      if (coin > 0) {

        val location = IntArray(2)
        mBinding.coinIcon.getLocationInWindow(location)
        val endLeft: Float = location[0] + mBinding.coinIcon.measuredWidth / 2f
        val endTop: Float = location[1] + mBinding.coinIcon.measuredHeight / 2f

        fly(endLeft, endTop, binding.coinIcon, R.drawable.ic_coin)

        ValueAnimator.ofFloat(1F, 1.1F, 1F)
          .apply {
            addUpdateListener {
              val value = it.animatedValue as Float
              mBinding.coinIcon.scaleX = value
              mBinding.coinIcon.scaleY = value
              mBinding.coinLayout.scaleX = value
              mBinding.coinLayout.scaleY = value
            }
            duration = 500
            startDelay = 1800
          }
          .start()
      }
      // Plays once per call, whichever amounts were shown.
      RewardEffectPlayer.getInstance().play()
    }
  }

  override fun onBackPressed() {
    // When opened from outside, back reopens the app instead. SplashActivity is started if App
    // holds no MainActivity, otherwise MainActivity's home tab; this screen then finishes.
    if (isFromOut) {
      if (App.instance
          .mainActivity == null
      ) {
        startActivity(Intent(this, SplashActivity::class.java))
      } else {
        MainActivity.start(this, MainActivity.TAB_HOME)
      }
      finish()
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.statusBarColor = ContextCompat.getColor(this, R.color.receive_cash_bg)
    setContentView(mBinding.root)

    isFromOut = intent.getBooleanExtra(FROM_OUT, false)
    // Any serializable extra under REWARD is cast to Reward.
    intent.getSerializableExtra(REWARD)?.apply {
      reward = this as Reward
    }

    Analytics.onEvent("point_re_p_show")
    mBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
      if (abs(offset) < 10) {
        mBinding.titleBar.setBackgroundColor(Color.TRANSPARENT)
      } else {
        mBinding.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.receive_cash_bg))
      }
    })

    mBinding.back.setOnClickListener {
      onBackPressed()
    }

    // Both balance areas post SwitchTabEvent with "withdrawal" and close this screen.
    mBinding.redLayout.setOnClickListener {
      FlowBus.post(SwitchTabEvent, "withdrawal")
      finish()
    }

    mBinding.coinLayout.setOnClickListener {
      FlowBus.post(SwitchTabEvent, "withdrawal")
      finish()
    }

    mBinding.ruleEntry.setOnClickListener {
      Analytics.onEvent("point_re_rule_click")
      // The first callback dismisses the dialog; the second does nothing.
      val dialog = CommonDialog(this, getString(R.string.receive_rule), {
        it.dismiss()
      }, {})
      dialog.setPrimaryButton(R.string.i_know, 0)
      dialog.showWithEvent("point_rule_dialog_show")
    }

    mBinding.rewardRecycler.layoutManager = GridLayoutManager(this, 4)
    mAdapter = CashRedAdapter(this) { current, targetPosition ->
      targetPosition.takeIf { it >= 0 }?.let {
        runCatching {
          val currentHolder = mBinding.rewardRecycler.findViewHolderForAdapterPosition(current)
          if (currentHolder != null) {
            val targetHolder = mBinding.rewardRecycler.findViewHolderForAdapterPosition(targetPosition)
            if (targetHolder != null) {
              val dy = targetHolder.itemView.top - currentHolder.itemView.top

              // Starts a non-touch nested scroll on the vertical axis before the programmatic
              // scroll, so nested-scrolling parents such as the app bar take part.
              mBinding.rewardRecycler.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
              mBinding.rewardRecycler.smoothScrollBy(0, dy)
            }
          }
        }
      }
    }

    mBinding.rewardRecycler.adapter = mAdapter
    // Runs after the adapter is attached so that handleData's setData has a target.
    initData()
  }

  /**
   * Registered at construction. A Reward event plays the toast and, 2000 ms later, has
   * AdManager load the next reward video.
   */
  init {
    FlowBus.observe(this, GotRedAndCoinSingleEvent) {
      // Payloads that are not a Reward are ignored.
      if (it is Reward) {
        showReward(it.redBag, it.coin)
        mainHandler.postDelayed({
          refreshPage()
        }, 2000)
      }
    }
  }

  companion object {
    const val FROM_OUT: String = "from_out"
    const val REWARD = "reward"

    /**
     * The fromOut value is stored as a nullable Boolean extra; onCreate reads FROM_OUT with a
     * default of false.
     */
    fun launch(context: Context, fromOut: Boolean? = false, reward: Reward? = null) {
      val intent = Intent(context, ReceiveCashActivity::class.java)
      intent.putExtra(FROM_OUT, fromOut)
      intent.putExtra(REWARD, reward)
      context.startActivity(intent)
    }

    @JvmStatic
    fun start(context: Context, fromOut: Boolean?, reward: Reward?) {
      launch(context, fromOut, reward)
    }
  }
}
