/*
 * Turns an ad load result into true on load and false on error, skipping a null callback.
 */
package com.lorsalin.video

import adsdk.AdLoadCallback

class InterstitialCallback(private val callback: ((Boolean) -> Unit)?) : AdLoadCallback() {
  override fun onAdLoaded(sid: String?) {
    super.onAdLoaded(sid)
    callback?.invoke(true)
  }

  override fun onError(msg: String?) {
    super.onError(msg)
    callback?.invoke(false)
  }
}
