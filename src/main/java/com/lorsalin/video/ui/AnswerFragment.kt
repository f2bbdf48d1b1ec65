/*
 * loadPage fetches one page and resets index. showCurrent renders the video at index as a question
 * with one view per option, and showNext advances. Running past the page loads the next one, or
 * shows the end tip when hasMore is false. A right answer disables the options and claims DVQ0001.
 */
package com.lorsalin.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.entity.Video
import com.lorsalin.video.flowbus.AnswerNextVideoEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.ui.viewmodel.UserManager
import com.yangy.lucky.video.R
import kotlinx.coroutines.launch

/**
 * 答题：quiz videos page by page (GET api/v1/question). A right answer claims DVQ0001 through
 * RewardDialog; the reward event makes MainActivity post AnswerNextVideoEvent, which moves on.
 * A wrong answer or a claim that fails moves on at once.
 */
class AnswerFragment : BaseFragment() {

    /**
     * Holds only the current page. index points into it, and pageIndex is the next page to
     * request, starting at 1.
     */
    private var videos: List<Video> = emptyList()
    private var index = 0
    private var pageIndex = 1
    private var hasMore = true

    private lateinit var question: TextView
    private lateinit var options: LinearLayout
    private lateinit var tip: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_answer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        question = view.findViewById(R.id.question)
        options = view.findViewById(R.id.options)
        tip = view.findViewById(R.id.tip)
        tip.setOnClickListener { loadPage() }
        // The observer is tied to viewLifecycleOwner, so a recreated view registers afresh and the
        // old subscription ends with the old view. It is non-sticky, so an event cached earlier
        // does not skip a video.
        FlowBus.observe(viewLifecycleOwner, AnswerNextVideoEvent) { showNext() }
        loadPage()
    }

    private fun loadPage() {
        tip.visibility = View.GONE
        lifecycleScope.launch {
            val page = apiService().getQuestions(pageIndex).awaitResult()
            if (page == null) {
                // Tapping the tip tries the same page again.
                showTip(R.string.answer_load_failed)
                return@launch
            }
            // A successful reply with no items makes showCurrent load the following page at once
            // while hasMore is true; for example, an empty page 2 goes straight to page 3.
            videos = page.items.orEmpty()
            hasMore = page.hasMore
            index = 0
            pageIndex++
            showCurrent()
        }
    }

    private fun showCurrent() {
        val video = videos.getOrNull(index)
        if (video == null) {
            // With hasMore false the tip stays up, and tapping it calls loadPage with the already
            // advanced pageIndex.
            if (hasMore) loadPage() else showTip(R.string.answer_no_more)
            return
        }
        question.text = video.question
        options.removeAllViews()
        video.options.orEmpty().forEachIndexed { i, option ->
            val item = layoutInflater.inflate(R.layout.item_answer_option, options, false) as TextView
            item.text = option
            item.setOnClickListener { onAnswer(video, i) }
            options.addView(item)
        }
    }

    private fun showTip(text: Int) {
        question.text = ""
        options.removeAllViews()
        tip.setText(text)
        tip.visibility = View.VISIBLE
    }

    private fun showNext() {
        index++
        showCurrent()
    }

    private fun onAnswer(video: Video, option: Int) {
        if (option != video.answer) {
            showToastRes(R.string.answer_wrong)
            showNext()
            return
        }
        // The claim needs a login; the question stays until the user is logged in.
        if (!UserManager.ensureLoggedIn(requireActivity())) return
        // Disabling every option stops a second claim for the same question; showCurrent rebuilds
        // the options enabled.
        for (i in 0 until options.childCount) options.getChildAt(i).isEnabled = false
        lifecycleScope.launch {
            // The last ad's id and price go with the claim, as empty strings when there is none. A
            // null result still opens the dialog with amounts drawn from the inclusive ranges
            // below, such as a red bag between 4000 and 6000.
            val reward = apiService().getTaskReward(
                "DVQ0001",
                AdManager.getLastAdInfo()?.adId ?: "",
                AdManager.getLastAdInfo()?.price?.toString() ?: ""
            ).awaitResult()
            // As in the other reward flows, values the request did not give are drawn from fixed
            // ranges.
            RewardDialog(
                requireActivity(), "DVQ0001",
                reward?.redBagAmount ?: (4000L..6000L).random(),
                reward?.onlyRedAmount ?: (160L..210L).random(),
                reward?.coinAmount ?: (5000L..10000L).random()
            ) {
                // On success nothing advances here, and the options stay disabled until
                // AnswerNextVideoEvent arrives.
                if (it.isFailure) showNext()
            }.show()
        }
    }
}
