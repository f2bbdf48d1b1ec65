// Stand-in for the ad SDK's ad loader/presenter (not rebuilt, a plain stand-in): a load keeps an ad
// (with a fresh id) for its slot until it is shown or released; a show reports shown, rewarded (slots
// whose id contains "reward") and closed (a rewarded video closes a second later, as its viewer closes it
// after watching). Every callback is posted on the main looper and also reaches
// the listener given to `d6.l_2.f`. Nothing is drawn.
package adsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import java.util.UUID

class AdProvider internal constructor() {
    /** Loaded ads not yet shown or released: slot id -> ad id. Touched on the main thread only. */
    private val loaded = HashMap<String, String>()

    fun loadAd(activity: Activity, request: AdRequest, listener: AdLoadListener) {
        val sid = request.adId
        post {
            when {
                !AdSdk.isInitialized() -> listener.onError("ad sdk not initialized")
                AdSdk.failLoads -> listener.onError("no ad for $sid")
                else -> {
                    val adId = UUID.randomUUID().toString()
                    loaded[sid] = adId
                    AdSdk.listener?.u(typeOf(sid), adId, sid, ECPM.toDouble())
                    listener.onAdLoaded(sid)
                }
            }
        }
    }

    fun isReady(sid: String): Boolean = loaded.containsKey(sid)

    fun showAd(activity: Activity, container: ViewGroup?, sid: String, callback: AdShowCallback) {
        val adId = loaded.remove(sid)
        if (adId == null) {
            post { callback.onAdError("no loaded ad for $sid") }
            return
        }
        val type = typeOf(sid)
        val ecpm = ECPM.toDouble()
        l6.b_2.lastEcpm = ecpm
        post {
            AdSdk.listener?.v(type, adId, sid, ecpm)
            callback.onAdShow(sid, adId, type, ECPM)
        }
        if (sid.contains("reward")) {
            post {
                AdSdk.listener?.x(type, adId, sid, ecpm)
                callback.onRewarded(sid, adId)
            }
        }
        post(if (sid.contains("reward")) CLOSE_DELAY else 0L) {
            AdSdk.listener?.r(type, adId, sid, ecpm)
            callback.onAdClosed(sid)
        }
    }

    fun releaseAd(sid: String) {
        loaded.remove(sid)
    }

    private fun post(delay: Long = 0L, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ action() }, delay)
    }

    /** Reward slots report a type from the app's own rewarded-video list (FunAdListener). */
    private fun typeOf(sid: String) = if (sid.contains("reward")) "baiduRewardVideo" else "ad"

    private companion object {
        const val ECPM = "100"
        const val CLOSE_DELAY = 1000L
    }
}
