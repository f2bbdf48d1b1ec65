package com.lorsalin.video

/**
 * Build-time switches of this flavour.
 */
object FeatureFlags {
    /** Device checks (Shuzilm and the risk engine) at start, if AppSettings also allows them. */
    const val SHUZILM_ENABLED = true

    /** Passed to the ad SDK's config. */
    const val AD_CLOUD_ENABLED = true

    /** The video red-bag entrance on the main screen. */
    const val VIDEO_RED_ENABLED = true

    /** Offer the invite-code dialog after a new user's first login. */
    const val INVITE = true
}
