/*
 * Runs one finishing action when the shown ad either closes or fails to show.
 */
package com.lorsalin.video

import adsdk.AdShowCallback

class DismissCallback(private val callback: () -> Unit) : AdShowCallback() {
  override fun onAdClosed(sid: String?) {
    super.onAdClosed(sid)
    callback.invoke()
  }

  override fun onAdError(msg: String?) {
    super.onAdError(msg)
    callback.invoke()
  }
}
