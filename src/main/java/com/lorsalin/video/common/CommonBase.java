/*
 * Base class for ad callbacks; subclasses override only the events they need. AdManager sends
 * onAdRequest first and onAdImpression right after onAdShow. After a failure it sends
 * onAdLoadFailed, onAdFailed and onAdError together.
 */
package com.lorsalin.video.common;

/**
 * The ad callbacks {@link AdManager} reports to. Every callback does nothing until a subclass
 * overrides it. Java, so that overrides may declare their strings as {@code String} or
 * {@code String?}; AdManager never passes null.
 */
public class CommonBase {
    /** An ad for the slot is requested. */
    public void onAdRequest(String sid) {
    }

    /** No ad could be loaded or shown for the slot (reported together with onAdFailed and onAdError). */
    public void onAdLoadFailed(String sid) {
    }

    /**
     * Carries the SDK's error message, or an empty string when there was none.
     */
    public void onAdFailed(String msg) {
    }

    /**
     * Last of the three failure calls, given the slot id.
     */
    public void onAdError(String sid) {
    }

    /** The ad is on screen; adId identifies this impression, ecpm is its price. */
    public void onAdShow(String sid, String adType, String adId, String ecpm) {
    }

    /** Reported right after onAdShow with the same values. */
    public void onAdImpression(String sid, String adType, String adId, String ecpm) {
    }

    /** A reward video has been watched to the end; tid identifies the reward. */
    public void onRewardedVideo(String sid, boolean rewarded, String tid) {
    }

    public void onAdClose(String sid) {
    }
}
