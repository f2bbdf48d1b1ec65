package com.lorsalin.video

import adsdk.AdLoadCallback

/**
 * Reports the load result as true or false. A null callback means preload only.
 */
class InterstitialCallback(private val callback: ((Boolean) -> Unit)?) : AdLoadCallback() {
  override fun onAdLoaded(s: String?) {
    super.onAdLoaded(s)
    callback?.invoke(true)
  }

  override fun onError(s: String?) {
    super.onError(s)
    callback?.invoke(false)
  }
}
