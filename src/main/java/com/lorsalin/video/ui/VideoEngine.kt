/*
 * Holds one DPDrawFragment, made when the engine is built. It maps the fragment's play, pause,
 * continue and over callbacks onto PlayerListener's start, pause, resume and stop.
 */
package com.lorsalin.video.ui

import com.bytedance.sdk.dp.DPDrawFragment

/**
 * The home video feed (the feed SDK's draw fragment). Play events of the feed's videos go to
 * playerListener. videoListener is for the feed's own ad videos; the feed here shows none, so it
 * is never called.
 */
class VideoEngine(playerListener: PlayerListener, videoListener: VideoListener) {

    interface PlayerListener {
        fun onVideoStart()
        fun onVideoStop()
        fun onVideoResume()
        fun onVideoPause()
    }

    interface VideoListener {
        fun onPlayStart()
        fun onPlayStop()
        fun onResumeStart()
        fun onVideoPause()
    }

    /**
     * Created eagerly with the engine. refresh, release and onBackPressed all act on this one
     * instance, so whoever shows it must use this same fragment.
     */
    val playerFragment = DPDrawFragment().apply {
        listener = object : DPDrawFragment.Listener {
            override fun onVideoPlay() = playerListener.onVideoStart()
            override fun onVideoPause() = playerListener.onVideoPause()
            override fun onVideoContinue() = playerListener.onVideoResume()
            override fun onVideoOver() = playerListener.onVideoStop()
        }
    }

    /**
     * True when the feed leaves the back press to the host.
     */
    fun onBackPressed(): Boolean = playerFragment.canBackPress()

    fun refresh() {
        playerFragment.refresh()
    }

    fun release() {
        playerFragment.release()
    }
}
