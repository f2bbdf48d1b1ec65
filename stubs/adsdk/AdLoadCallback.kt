// Stand-in for the ad SDK's no-op load listener base (not rebuilt, a plain stand-in).
package adsdk

open class AdLoadCallback : AdLoadListener {
    override fun onAdLoaded(sid: String?) {
    }

    override fun onError(msg: String?) {
    }
}
