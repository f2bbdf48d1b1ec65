// Stand-in for the ad SDK's load listener (not rebuilt, a plain stand-in).
package adsdk

interface AdLoadListener {
    fun onAdLoaded(sid: String?)

    fun onError(msg: String?)
}
