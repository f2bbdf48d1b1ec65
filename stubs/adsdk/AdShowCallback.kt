// Stand-in for the ad SDK's show callback (not rebuilt, a plain stand-in): no-op base whose
// methods the app overrides.
package adsdk

open class AdShowCallback {
    open fun onAdShow(sid: String?, adId: String?, type: String?, ecpm: String?) {
    }

    open fun onAdClicked(sid: String?, adId: String?, type: String?, ecpm: String?) {
    }

    open fun onAdError(msg: String?) {
    }

    open fun onAdClosed(sid: String?) {
    }

    open fun onRewarded(sid: String?, adId: String?) {
    }
}
