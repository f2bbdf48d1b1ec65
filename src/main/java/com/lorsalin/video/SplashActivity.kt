/*
 * Runs the app's launch screen: it checks user info, gets privacy consent, shows a timed progress
 * bar, tries to show ads and then hands off to MainActivity. Control goes prepare, then
 * onPrepareCompleted, then start, which arms a fallback finish job and a progress job.
 * loadAndShowAds runs from start or when the ad SDK init event arrives, and does nothing until
 * consent sets mPrivacyAccept. A splash ad is tried first; if it fails to load or show, an
 * interstitial is loaded and shown, and any further failure ends in finishSelf. Ad clicks are
 * tracked across onPause and onResume so that coming back from a clicked ad also leaves the
 * screen.
 */
package com.lorsalin.video

import adsdk.AdLoadListener
import adsdk.AdRequest
import adsdk.AdSdk
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.ChatMessageListener
import com.lorsalin.video.common.WeChatHelper
import com.lorsalin.video.databinding.ActivitySplashBinding
import com.lorsalin.video.dialog.PrivacyStep1Dialog
import com.lorsalin.video.dialog.PrivacyStep2Dialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.flowbus.AdInitCompletedEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.px2dp
import com.yangy.lucky.video.R
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
  companion object {
    /**
     * onCreate reads this extra, and a missing extra counts as true, so a launch from outside
     * start opens MainActivity when the screen finishes.
     */
    private const val KEY_FROM_LAUNCHER = "from_launcher"

    @JvmStatic
    fun start(context: Context) {
      // Passes false, so finishSelf only closes this screen and does not open MainActivity.
      context.startActivity(Intent(context, SplashActivity::class.java).putExtra(KEY_FROM_LAUNCHER, false))
      if (context is Activity) {
        // 覆盖转场动画
        context.overridePendingTransition(0, 0)
      }
    }
  }

  /**
   * Set in onPause when the pause came from an ad click. onResume then finishes the screen, and
   * the splash ad's close handler skips its own finish while this is true.
   */
  private var mIsFromClickPause = false
  /**
   * Set by the splash ad's click callback and cleared by the next onPause.
   */
  private var mIsAdClicked = false
  private var mIsFromLauncher = true
  /**
   * While false, loadAndShowAds returns early, so an ad-init event that arrives before consent
   * loads nothing.
   */
  private var mPrivacyAccept = false
  private var mProgressJob: Job? = null
  /**
   * Fallback timeout that ends the screen; ad callbacks cancel it or replace it as each ad phase
   * starts.
   */
  private var mFinishJob: Job? = null

  private val mViewBinding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

  override fun showInStatusBar(): Boolean = true

  /**
   * Every exit path goes through here, so none of them plays a closing animation.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(0, 0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If other activities already sit below this one in the task, it closes at once, without a
    // layout, reports or ad setup.
    if (!isTaskRoot) {
      finish()
      return
    }

    setContentView(mViewBinding.root)

    mIsFromLauncher = intent.getBooleanExtra(KEY_FROM_LAUNCHER, true)

    if (WeChatHelper.isWeChatInstalled()) {
      EventReporter.report("wx_app_installed")
    }
    EventReporter.report("ac_splash_show")

    prepare()

    // The SDK may finish initializing after start has run; this observer then starts the ad load.
    FlowBus.observe(this, AdInitCompletedEvent) {
      loadAndShowAds()
    }
    Analytics.onEvent("splash_page_show")
  }

  private fun prepare() {
    // When this flag is set, the user-info request is skipped.
    if (AppSettings.getActionFlag("action_check_new")) {
      onPrepareCompleted()
      return
    }
    UserManager.requestUserInfo { success ->
      if (success) {
        onPrepareCompleted()
      } else {
        EventReporter.report("open_check_new_fail")

        // The dialog cannot be dismissed: retry runs prepare again, and exit or close finishes, so
        // the screen only moves on after a successful check.
        val tipDialog = TipDialog(this)
        tipDialog.setCancelable(false)
        tipDialog.setCanceledOnTouchOutside(false)
        tipDialog.setContent(getString(R.string.failed_to_connect_server))
        tipDialog.setCloseListener { finish() }
        tipDialog.setLeftButton(getString(R.string.exit_app)) {
          finish()
        }
        tipDialog.setRightButton(getString(R.string.retry)) {
          prepare()
        }
        tipDialog.show()
      }
    }
  }

  private fun onPrepareCompleted() {
    if (!AppSettings.isPrivacyAccepted()) {
      showPrivacyStep1 {
        // Consent is saved, so later launches skip both dialogs.
        AppSettings.setPrivacyAccepted(true)
        mPrivacyAccept = true

        start()
      }
    } else {
      mPrivacyAccept = true

      start()
    }
  }

  @Suppress("SameParameterValue")
  private fun showPrivacyStep1(cb: Runnable) {
    // Declining step 1 opens step 2. Accepting step 2 reopens step 1, and declining it finishes.
    // Only acceptance in step 1 runs cb.
    PrivacyStep1Dialog(this) { isAccepted ->
      if (isAccepted) {
        cb.run()
      } else {
        showPrivacyStep2 {
          showPrivacyStep1(cb)
        }
      }
    }.show()
  }

  @Suppress("SameParameterValue")
  private fun showPrivacyStep2(cb: Runnable) {
    PrivacyStep2Dialog(this) { isAccepted ->
      if (isAccepted) {
        cb.run()
      } else {
        finish()
      }
    }.show()
  }

  override fun onPause() {
    super.onPause()
    if (mIsAdClicked) {
      mIsFromClickPause = true
      mIsAdClicked = false
    }
  }

  override fun onResume() {
    super.onResume()
    // Returning from a clicked ad finishes the splash.
    if (mIsFromClickPause) {
      finishSelf()
      mIsFromClickPause = false
    }
  }

  private fun start() {
    // One value serves as both the timeout and the progress scale: 5000 ms with ads enabled, 2000
    // ms otherwise.
    val time = if (AppSettings.isAeEnabled()) 5000L else 2000L
    mFinishJob = lifecycleScope.launch {
      delay(time)
      finishSelf()
    }

    mViewBinding.progressBar.visibility = View.VISIBLE
    mProgressJob = lifecycleScope.launch {
      flow {
        // Emits 0, 50, …, time. For time 2000 that is 41 values, and 1000 maps to 50 percent.
        for (i in 0..time step 50L) {
          emit(i)
          delay(50L)
        }
      }.onEach {
        mViewBinding.progressBar.progress = (it * 100f / time).roundToInt()
      }.catch {
        // An exception from the emitting loop jumps the bar to full.
        mViewBinding.progressBar.progress = 100
      }.collect()
    }

    // Otherwise the FlowBus observer starts the load once initialization completes.
    if (AdSdk.isInitialized()) {
      loadAndShowAds()
    }
  }

  private fun loadAndShowAds() {
    if (!mPrivacyAccept) {
      return
    }

    // With ads disabled, it stops both jobs and leaves at once instead of waiting out the 2000 ms
    // timeout.
    if (!AppSettings.isAeEnabled()) {
      mProgressJob?.cancel()
      mFinishJob?.cancel()
      finishSelf()
      return
    }

    loadAndShowSplash()
    // Loads the interstitial without a callback, alongside the splash.
    loadInterstitial()
  }

  private fun loadAndShowSplash() {
    val displayMetrics = resources.displayMetrics
    val adData = AdRequest.Builder()
      .setAdId(resources.getString(R.string.splash_sid))
      .setWidth(displayMetrics.widthPixels.px2dp())
      .setHeight(displayMetrics.heightPixels.px2dp())
      .build()
    // If there is no provider, nothing loads and only the fallback timeout ends the screen.
    AdManager.getAdProvider()?.loadAd(this, adData, object : AdLoadListener {
      override fun onAdLoaded(sid: String?) {
        // On load, it drops the long timeout and the progress bar, then gives the ad 2000 ms to
        // appear. onAdShow cancels that job, so after that only close or error ends the screen.
        mFinishJob?.cancel()
        mProgressJob?.cancel()

        mFinishJob = lifecycleScope.launch {
          delay(2000L)
          finishSelf()
        }

        showSplash()
      }

      override fun onError(msg: String?) {
        // On load failure, it falls back to an interstitial. If that succeeds it is shown;
        // otherwise it is released and the screen leaves. The progress job keeps running here.
        mFinishJob?.cancel()
        loadInterstitial { success ->
          if (success) {
            showInterstitial()
          } else {
            AdManager.getAdProvider()?.releaseAd(getString(R.string.inter_sid))
            finishSelf()
          }
        }
      }
    })
  }

  private fun showSplash() {
    AdManager.getAdProvider()?.showAd(this, mViewBinding.adContainer, getString(R.string.splash_sid), object : ChatMessageListener() {
      override fun onAdShow(sid: String?, adId: String?, type: String?, ecpm: String?) {
        super.onAdShow(sid, adId, type, ecpm)

        mFinishJob?.cancel()
      }

      override fun onAdClicked(sid: String?, adId: String?, type: String?, ecpm: String?) {
        super.onAdClicked(sid, adId, type, ecpm)

        // Read by the next onPause to mark that the pause came from a click.
        mIsAdClicked = true
      }

      override fun onAdError(msg: String?) {
        super.onAdError(msg)

        mFinishJob?.cancel()
        loadInterstitial { success ->
          if (success) {
            showInterstitial()
          } else {
            AdManager.getAdProvider()?.releaseAd(getString(R.string.inter_sid))
            finishSelf()
          }
        }
      }

      override fun onAdClosed(sid: String?) {
        super.onAdClosed(sid)

        // After a click, onResume calls finishSelf on return, so the close handler does not finish
        // here.
        if (!mIsFromClickPause) {
          finishSelf()
        }
      }
    })
  }

  private fun loadInterstitial(callback: ((Boolean) -> Unit)? = null) {
    val app = App.instance
    val width = app.resources.displayMetrics.widthPixels
    val adData = AdRequest.Builder()
      .setAdId(app.getString(R.string.inter_sid))
      .setWidth(width.px2dp() - 48)
      .build()
    // The load result reaches callback through InterstitialCallback; with a null callback it is
    // ignored.
    AdManager.getAdProvider()?.loadAd(this, adData, InterstitialCallback(callback))
  }

  private fun showInterstitial() {
    val adId = getString(R.string.inter_sid)
    // Gives the interstitial 5000 ms; if it is not dismissed or failed by then, it is released and
    // the screen leaves.
    mFinishJob = lifecycleScope.launch {
      delay(5000L)
      AdManager.getAdProvider()?.releaseAd(adId)
      finishSelf()
    }
    // No container is passed. Both close and error cancel the timeout, release the ad and finish.
    AdManager.getAdProvider()?.showAd(this, null, adId, DismissCallback {
      mFinishJob?.cancel()
      AdManager.getAdProvider()?.releaseAd(adId)
      finishSelf()
    })
  }

  private fun finishSelf() {
    if (mIsFromLauncher) {
      // Passes the launch intent's data URI on to MainActivity.
      MainActivity.launchWithUri(this, intent.data)
    }
    finish()
  }

  override fun onDestroy() {
    // Runs on every destroy, including the early non-root exit.
    AdManager.getAdProvider()?.releaseAd(getString(R.string.splash_sid))
    super.onDestroy()
  }

  /**
   * Left empty, so the back key does nothing on this screen.
   */
  override fun onBackPressed() {}
}
