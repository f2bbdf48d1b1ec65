/*
 * Wraps the ad SDK's provider for the app's fixed slots. refresh and preload fill the reward-video
 * and interstitial slots ahead of time, and loadAdInfo makes sure the reward slot is filled. The
 * show functions load an ad when needed and translate the SDK's show events into CommonBase calls.
 * Every shown ad's id and price are kept as the last ad info. Slot ids are read from
 * App.instance's resources, so App must have been created first.
 */
package com.lorsalin.video.common

import adsdk.AdLoadCallback
import adsdk.AdLoadListener
import adsdk.AdProvider
import adsdk.AdRequest
import adsdk.AdSdk
import adsdk.AdShowCallback
import android.app.Activity
import com.lorsalin.video.App
import com.yangy.lucky.video.R

/**
 * The app's ad facade over the ad SDK: preloads the slots, shows reward videos, full-screen videos
 * and interstitials, and reports to [CommonBase] callbacks. Slot ids (sids) are the `*_sid`
 * strings. Before the SDK is initialised nothing loads and every show reports a failure.
 */
object AdManager {
    /** Id and price (ecpm) of the last ad shown; reward requests send them. */
    data class AdInfo(val adId: String, val price: Long)

    /** Ids of the chat messages [ChatMessageListener] has seen. */
    val ids: MutableSet<String> = mutableSetOf()

    /**
     * Overwritten by every shown ad of any slot, through show's callback, and by
     * onRewardVideoShown when it gets a value.
     */
    private var lastAdInfo: AdInfo? = null

    private fun sid(res: Int): String = App.instance.getString(res)

    private fun request(sid: String): AdRequest = AdRequest.Builder().setAdId(sid).build()

    /**
     * Every load and show goes through this. Before initialisation, preload therefore does
     * nothing, loadAdInfo answers null and show reports failure.
     */
    fun getAdProvider(): AdProvider? = if (AdSdk.isInitialized()) AdSdk.provider() else null

    fun getAdSids(): List<String> = listOf(
        R.string.splash_sid,
        R.string.reward_video_sid,
        R.string.inter_sid,
        R.string.fullscreen_video_sid,
        R.string.native_sid
    ).map(::sid)

    fun getLastAdInfo(): AdInfo? = lastAdInfo

    /**
     * Preloads the reward-video and interstitial slots for the main screen; does nothing while
     * there is none.
     */
    fun refresh() {
        val activity = App.instance.mainActivity ?: return
        reloadAd(activity)
        preload(activity, sid(R.string.inter_sid))
    }

    /** Loads the reward-video slot again unless an ad is ready in it. */
    fun reloadAd(activity: Activity) {
        preload(activity, sid(R.string.reward_video_sid))
    }

    /**
     * Makes sure a reward video is loaded for the main screen. [callback] gets the slot id once it
     * is, or null when none could load. May be called from any thread; [callback] runs on the main
     * thread.
     */
    fun loadAdInfo(callback: (String?) -> Unit) {
        // Posted so that reading mainActivity and the provider, loading and the callback all
        // happen on the main thread.
        mainHandler.post {
            val activity = App.instance.mainActivity
            val provider = getAdProvider()
            val sid = sid(R.string.reward_video_sid)
            if (activity == null || provider == null) {
                callback(null)
            } else if (provider.isReady(sid)) {
                callback(sid)
            } else {
                provider.loadAd(activity, request(sid), object : AdLoadListener {
                    override fun onAdLoaded(slot: String?) {
                        callback(sid)
                    }

                    override fun onError(msg: String?) {
                        callback(null)
                    }
                })
            }
        }
    }

    /**
     * Shows a reward video. With [preload] an ad already loaded is shown; without it a fresh one is
     * loaded first.
     */
    fun showRewardVideo(activity: Activity, callback: CommonBase, preload: Boolean = true) {
        show(activity, sid(R.string.reward_video_sid), callback, preload)
    }

    /** Shows a full-screen video; without an activity nothing happens. */
    fun showFullScreenAd(activity: Activity?, callback: CommonBase) {
        activity ?: return
        show(activity, sid(R.string.fullscreen_video_sid), callback, true)
    }

    /**
     * No callback is passed, so the interstitial's outcome is visible only through lastAdInfo.
     */
    fun showInterstitialAd(activity: Activity) {
        show(activity, sid(R.string.inter_sid), null, true)
    }

    /** The SDK-wide listener saw a reward video close: the next one is preloaded. */
    fun onRewardVideoClosed() {
        // Needs a live MainActivity; without one nothing is preloaded.
        refresh()
    }

    /** The SDK-wide listener saw a reward video show; [info], when given, becomes the last ad info. */
    fun onRewardVideoShown(info: AdInfo?) {
        info?.let { lastAdInfo = it }
    }

    private fun preload(activity: Activity, sid: String) {
        val provider = getAdProvider() ?: return
        // A slot that already holds a ready ad isn't loaded again. The load result goes to
        // AdLoadCallback, not to the caller.
        if (!provider.isReady(sid)) {
            provider.loadAd(activity, request(sid), AdLoadCallback())
        }
    }

    /**
     * useLoaded false always loads a fresh ad, even when one is ready.
     */
    private fun show(activity: Activity, sid: String, callback: CommonBase?, useLoaded: Boolean) {
        val provider = getAdProvider()
        if (provider == null) {
            // Here onAdRequest is never sent, so the caller sees only the three failure calls.
            fail(callback, sid, "ad sdk not initialized")
            return
        }
        // Reported before any load, so a caller sees the request even when the load then fails.
        callback?.onAdRequest(sid)
        val showCallback = object : AdShowCallback() {
            override fun onAdShow(slot: String?, adId: String?, type: String?, ecpm: String?) {
                // ecpm is parsed as a decimal and truncated: "12.7" gives 12, and a missing or
                // non-numeric value gives 0.
                lastAdInfo = AdInfo(adId.orEmpty(), ecpm?.toDoubleOrNull()?.toLong() ?: 0L)
                callback?.onAdShow(sid, type.orEmpty(), adId.orEmpty(), ecpm.orEmpty())
                callback?.onAdImpression(sid, type.orEmpty(), adId.orEmpty(), ecpm.orEmpty())
            }

            override fun onRewarded(slot: String?, adId: String?) {
                // rewarded is always true here, and the SDK's adId is passed as the tid.
                callback?.onRewardedVideo(sid, true, adId.orEmpty())
            }

            override fun onAdError(msg: String?) {
                fail(callback, sid, msg)
            }

            override fun onAdClosed(slot: String?) {
                callback?.onAdClose(sid)
            }
        }
        // A ready ad is shown at once; otherwise it is loaded first and shown from onAdLoaded.
        if (useLoaded && provider.isReady(sid)) {
            provider.showAd(activity, null, sid, showCallback)
            return
        }
        provider.loadAd(activity, request(sid), object : AdLoadListener {
            override fun onAdLoaded(slot: String?) {
                provider.showAd(activity, null, sid, showCallback)
            }

            override fun onError(msg: String?) {
                fail(callback, sid, msg)
            }
        })
    }

    /** A failed load or show, reported under each of the names the callers listen to. */
    private fun fail(callback: CommonBase?, sid: String, msg: String?) {
        // For example, a "timeout" error on the reward slot gives onAdLoadFailed(sid),
        // onAdFailed("timeout") and onAdError(sid), in that order. A null message is passed as an
        // empty string.
        callback?.onAdLoadFailed(sid)
        callback?.onAdFailed(msg.orEmpty())
        callback?.onAdError(sid)
    }
}
