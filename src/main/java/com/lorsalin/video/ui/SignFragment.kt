/*
 * Daily sign-in page that lists sign items from TaskManager and shows the streak and today's
 * progress. Tapping a completed item plays a rewarded video ad and then claims that day's reward
 * from the server. TaskManager.requestTasks is the refresh trigger: it is called on each onShow,
 * after a successful claim and from the empty-state retry, and the sign-info observer repaints the
 * page when results arrive. A one-time guide overlay is attached to the activity's decor view to
 * point at the first row, and mGuide holds it so a row tap or an overlay tap can detach it.
 */
package com.lorsalin.video.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.base.EmptyAdapter
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.EmptyBase
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.removeFromParent
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.FragmentSignBinding
import com.lorsalin.video.dialog.SignRewardDialog
import com.lorsalin.video.dialog.SignRuleDialog
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResponse
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.adapter.SignAdapter
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.view.SpotlightView
import com.yangy.lucky.video.R
import model.SignItem
import kotlinx.coroutines.launch
import analytics.Analytics

class SignFragment : BaseFragment() {

    /**
     * Lazy, so every onCreateView call on this fragment instance returns the same root view.
     */
    private val mBinding by lazy {
        FragmentSignBinding.inflate(layoutInflater)
    }

    /**
     * A row tap first removes any guide overlay still on screen, then takes the same path as a tap
     * on the overlay.
     */
    private val mAdapter by lazy {
        SignAdapter(requireActivity()) {
            mGuide?.also { view ->
                view.removeFromParent()
            }
            onSignTaskClicked(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    /**
     * Results do not come back here; they arrive later through the getSignInfo observer.
     */
    override fun onShow() {
        super.onShow()
        TaskManager.requestTasks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.onEvent(if (UserManager.isLoggedIn()) "sign_page_show_l" else "sign_page_show_u")
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.adapter = mAdapter
        mBinding.rule.setOnClickListener {
            Analytics.onEvent("sign_rule_click")
            SignRuleDialog(requireActivity()).show()
        }
        // Bound to viewLifecycleOwner, so the observer is dropped with the view rather than with
        // the fragment.
        TaskManager.getSignInfo().observe(viewLifecycleOwner) { signInfo ->
            if (signInfo != null) {
                mAdapter.setData(signInfo.items)
                // The last item supplies the streak count, or 0 when items is null or empty. For
                // example, items ending with signDay 3 show 3.
                val item = signInfo.items?.lastOrNull()
                mBinding.signDay.text = (item?.signDay ?: 0).toString()
                mBinding.signProgress.text =
                    getString(R.string.today_sign_progress, signInfo.progress, signInfo.total)
                // The null branch below swaps in an EmptyAdapter, so the real adapter must be put
                // back when data returns.
                if (mBinding.recyclerView.adapter != mAdapter) {
                    mBinding.recyclerView.adapter = mAdapter
                }
                // The flag is set right after scheduling, not inside the delayed block, so the
                // guide gets one chance. If the last item is present but not completed, or no
                // row-0 holder is found, the guide is never offered again.
                if (!AppSettings.getActionFlag("action_sign_guide_show")) {
                    // One-time guide overlay that highlights the first sign item
                    mBinding.recyclerView.postDelayed({
                        if (item == null || item.isCompleted) {
                            // Runs 200 ms later so the list has had time to lay out row 0.
                            // findViewHolderForAdapterPosition returns null until then, which
                            // skips the guide.
                            val holder = mBinding.recyclerView.findViewHolderForAdapterPosition(0)
                            if (holder is BaseViewHolderWithBinding<*>) {
                                val location = intArrayOf(0, 0)
                                // Fills [x, y] with the row's position in window pixels; only y is
                                // used, to place the hand below the row's top edge.
                                holder.itemView.getLocationInWindow(location)
                                mGuide?.also { view ->
                                    view.removeFromParent()
                                }
                                val guide = FrameLayout(requireActivity())
                                val spotlight = SpotlightView(requireActivity())
                                spotlight.highlight(holder.itemView, 10f, null)
                                guide.addView(spotlight, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                                val hand = ImageView(requireActivity())
                                hand.startBreathAnimation()
                                hand.setImageResource(R.drawable.ic_hand)
                                val handLayoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                                handLayoutParams.gravity = Gravity.TOP or Gravity.END
                                // If 40f.dpToPx() yields 80 px and the row's top is at y=300,
                                // topMargin is 380 px, and the hand sits 80 px in from the end
                                // edge.
                                handLayoutParams.topMargin =
                                    location[1] + 40f.dpToPx().toInt()
                                handLayoutParams.marginEnd = 40f.dpToPx().toInt()
                                guide.addView(hand, handLayoutParams)
                                // Tapping anywhere on the overlay removes it. If a last item
                                // exists, the tap is handled as a tap on that item, which is not
                                // necessarily the highlighted row 0.
                                guide.setOnClickListener {
                                    mGuide?.also { view ->
                                        view.removeFromParent()
                                    }
                                    item?.also {
                                        onSignTaskClicked(item)
                                    }
                                }
                                // Added to the activity's decor view, so the overlay covers the
                                // whole window and not just this fragment. mGuide keeps it so
                                // later taps can remove it.
                                mGuide = guide
                                (requireActivity().window.decorView as FrameLayout).addView(
                                    mGuide,
                                    ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                                )
                            }
                        }
                    }, 200)
                    AppSettings.setActionFlag("action_sign_guide_show")
                }
            } else {
                // With no sign info, progress shows 0 out of a fixed 6. The list gets an
                // EmptyAdapter whose retry detaches it and asks TaskManager again, and the next
                // non-null emission reattaches mAdapter.
                mBinding.signProgress.text = getString(R.string.today_sign_progress, 0, 6)
                mBinding.recyclerView.adapter = EmptyAdapter {
                    mBinding.recyclerView.adapter = null
                    TaskManager.requestTasks()
                }
            }
        }
    }

    /**
     * Holds the guide overlay so any tap path can detach it. It is not reset to null after
     * removal.
     */
    private var mGuide: View? = null

    /**
     * Only completed items lead to a claim; any other item just shows a toast.
     */
    private fun onSignTaskClicked(signItem: SignItem) {
        if (signItem.isCompleted) {
            // The reward video comes first. If it fails to load, the flow ends with a toast and no
            // request is sent.
            AdManager.showRewardVideo(requireActivity(), object : EmptyBase() {
                override fun onAdLoadFailed(placement: String) {
                    super.onAdLoadFailed(placement)
                    showToastRes(R.string.failed_to_load_ad)
                }

                // The claim starts from this callback, with the item's day as the only body field.
                // It runs in lifecycleScope, so it is cancelled if the fragment is destroyed.
                override fun onRewardedVideo(placement: String, rewarded: Boolean, tid: String) {
                    super.onRewardedVideo(placement, rewarded, tid)
                    lifecycleScope.launch {
                        // clockIn can return null and the awaited result can be null. Both cases,
                        // like a non-success result, end in the failure toast.
                        val result = apiService().clockIn(
                            buildRequestBody(mapOf("day" to signItem.day))
                        )?.awaitResponse()
                        if (result?.isSuccess == true) {
                            // On success the tasks are refreshed, which repaints the list through
                            // the observer, and a dialog shows the day and its reward text.
                            TaskManager.requestTasks()
                            SignRewardDialog(requireActivity(), signItem.day, signItem.rewardText).show()
                        } else {
                            showToastRes(R.string.failed_to_receive)
                        }
                    }
                }
            })
        } else {
            showToastRes(R.string.sign_days_not_completed)
        }
    }
}
