/*
 * Hosts the video player fragment supplied by VideoEngine and ties a countdown to whether video is
 * playing. Both engine listeners route start and resume events to onStartRecord and stop and pause
 * events to onStopRecord, and mIsPlaying records which happened last. Lifecycle, hidden-state and
 * visibility-hint callbacks are passed on to the player fragment. The view also shows a Q&A
 * entrance that posts a SwitchTabEvent with "answer", and it logs analytics events.
 */
package com.lorsalin.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import com.lorsalin.video.CountDownManager
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.databinding.FragmentHomeBinding
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.ui.viewmodel.UserManager
import com.yangy.lucky.video.R

class HomeFragment : BaseFragment() {

  private val mBinding by lazy { FragmentHomeBinding.inflate(layoutInflater) }

  internal var mIsPlaying = false
  /**
   * Every start or resume callback calls this before setting mIsPlaying to true, so a second start
   * event during playback leaves the running countdown alone.
   */
  internal fun onStartRecord() {
    if (!mIsPlaying) {
      CountDownManager.startCountDown(viewLifecycleOwner)
    }
  }

  /**
   * Stopping has no guard, so each stop or pause event calls stopCountDown, even when nothing is
   * playing.
   */
  internal fun onStopRecord() {
    CountDownManager.stopCountDown(viewLifecycleOwner)
  }

  /**
   * The engine is built lazily, on its first access.
   */
  private val mVideoEngine by lazy {
    VideoEngine(object : VideoEngine.PlayerListener {
      override fun onVideoStart() {
        onStartRecord()
        mIsPlaying = true
      }

      override fun onVideoStop() {
        onStopRecord()
        mIsPlaying = false
      }

      override fun onVideoResume() {
        onStartRecord()
        mIsPlaying = true
      }

      override fun onVideoPause() {
        onStopRecord()
        mIsPlaying = false
      }
    }, object : VideoEngine.VideoListener {
      override fun onPlayStart() {
        onStartRecord()
        mIsPlaying = true
      }

      override fun onPlayStop() {
        onStopRecord()
        mIsPlaying = false
      }

      override fun onResumeStart() {
        onStartRecord()
        mIsPlaying = true
      }

      override fun onVideoPause() {
        onStopRecord()
        mIsPlaying = false
      }
    })
  }

  /**
   * Returns the engine's own back-press result unchanged.
   */
  fun canBackPress(): Boolean {
    return mVideoEngine.onBackPressed()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return mBinding.root
  }

  override fun onDestroy() {
    // If the engine was never used, touching it here first builds it and then releases it.
    mVideoEngine.release()
    super.onDestroy()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    mVideoEngine.playerFragment.onHiddenChanged(hidden)
  }

  override fun onPause() {
    super.onPause()
    mVideoEngine.playerFragment.onPause()
  }

  override fun onResume() {
    super.onResume()
    mVideoEngine.playerFragment.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The commit runs at once, so the player fragment is in the container before later lifecycle
    // calls are forwarded to it.
    childFragmentManager.beginTransaction()
      .replace(R.id.container, mVideoEngine.playerFragment).commitNowAllowingStateLoss()
    mBinding.apply {
      answerEntrance.setOnClickListener {
        Analytics.onEvent("qa_entrance_click")
        FlowBus.post(SwitchTabEvent, "answer")
      }
      // This only hides both views in the current layout, and nothing stores the choice.
      answerClose.setOnClickListener {
        Analytics.onEvent("qa_entrance_close_click")
        answerEntrance.visibility = View.GONE
        answerClose.visibility = View.GONE
      }
    }

    // One show event is logged each time the view is created, chosen by login state.
    if (UserManager.isLoggedIn()) {
      Analytics.onEvent("video_home_show_login")
    } else {
      Analytics.onEvent("video_home_show_un_login")
    }
  }

  fun refresh() {
    mVideoEngine.refresh()
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    mVideoEngine.playerFragment.setUserVisibleHint(isVisibleToUser)
  }
}
