package com.lorsalin.video

import adsdk.AdShowCallback

/**
 * Runs the same callback on close and on show error, so both end the flow.
 */
class DismissCallback(private val callback: () -> Unit) : AdShowCallback() {
  override fun onAdClosed(s: String?) {
    super.onAdClosed(s)
    callback.invoke()
  }

  override fun onAdError(s: String?) {
    super.onAdError(s)
    callback.invoke()
  }
}
