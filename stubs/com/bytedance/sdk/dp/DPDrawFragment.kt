// Stand-in for the video feed SDK's full-screen feed (com.bytedance.sdk.dp; not rebuilt): a plain
// androidx Fragment that shows a coloured placeholder "video" and reports play events to its
// listener. API (all a host needs):
//   DPDrawFragment()            the feed; add it to a container like any fragment
//   listener: Listener?         onVideoPlay (a video starts), onVideoPause, onVideoContinue (a paused
//                               video plays on), onVideoOver (the video stops: next video, view
//                               destroyed, release)
//   refresh()                   ends the current video and starts the next one (a new colour)
//   canBackPress(): Boolean     true: the feed opens nothing of its own, back is the host's
//   release()                   stops the video and drops the listener
// A video plays while DPSdk's init succeeded, the fragment is resumed, not hidden (onHiddenChanged,
// also when a host forwards its own) and visible to the user (setUserVisibleHint); it pauses as soon
// as one of these goes. Repeated onResume/onPause calls (a host forwarding its own) report nothing new.
// A tap on the video pauses it or plays it on.
package com.bytedance.sdk.dp

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class DPDrawFragment : Fragment() {

    interface Listener {
        fun onVideoPlay()
        fun onVideoPause()
        fun onVideoContinue()
        fun onVideoOver()
    }

    var listener: Listener? = null

    private var videoView: TextView? = null
    private var videoIndex = 0
    private var state = IDLE
    private var shown = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 20f
            setOnClickListener { if (state == PLAYING) pause() else play() }
        }
        videoView = view
        showVideo()
        return view
    }

    override fun onResume() {
        super.onResume()
        play()
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        shown = !hidden
        if (hidden) pause() else play()
    }

    @Deprecated("Deprecated in Fragment")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) play() else pause()
    }

    override fun onDestroyView() {
        stop()
        videoView = null
        super.onDestroyView()
    }

    fun refresh() {
        stop()
        videoIndex++
        showVideo()
        play()
    }

    fun canBackPress(): Boolean = true

    fun release() {
        stop()
        listener = null
    }

    @Suppress("DEPRECATION")
    private fun canPlay() = DPSdk.isInitSuccess() && videoView != null && isResumed && shown && userVisibleHint

    private fun play() {
        if (state == PLAYING || !canPlay()) return
        val paused = state == PAUSED
        state = PLAYING
        showVideo()
        if (paused) listener?.onVideoContinue() else listener?.onVideoPlay()
    }

    private fun pause() {
        if (state != PLAYING) return
        state = PAUSED
        showVideo()
        listener?.onVideoPause()
    }

    private fun stop() {
        if (state == IDLE) return
        state = IDLE
        showVideo()
        listener?.onVideoOver()
    }

    private fun showVideo() {
        videoView?.apply {
            setBackgroundColor(COLORS[videoIndex % COLORS.size])
            text = when {
                !DPSdk.isInitSuccess() -> "视频加载失败"
                state == PLAYING -> "视频 ${videoIndex + 1} 播放中"
                else -> "视频 ${videoIndex + 1} 已暂停"
            }
        }
    }

    private companion object {
        const val IDLE = 0
        const val PLAYING = 1
        const val PAUSED = 2
        val COLORS = intArrayOf(0xFF37474F.toInt(), 0xFF4E342E.toInt(), 0xFF283593.toInt(), 0xFF00695C.toInt())
    }
}
