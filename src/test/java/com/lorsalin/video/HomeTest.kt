/*
 * Robolectric tests of the main screen's home feed, its answer tab and its watch-time circle. Each
 * test sets the circle length with oneCircle before startMain. It then advances looper time with
 * idle or waitUntil and reads the ring's progress, the circle's status text, the balances in
 * UserManager and the test server's user record. Claims go through a RewardDialog shown over a
 * TransActivity, which the test starts itself.
 */
package com.lorsalin.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.dp.DPDrawFragment
import com.lorsalin.video.base.TransActivity
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.ui.AnswerFragment
import com.lorsalin.video.ui.HomeFragment
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.view.RingProgressView
import com.yangy.lucky.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.AppServer

class HomeTest : AppTest() {
    /**
     * The circle's views are looked up through the window's decor view, not through a fragment's
     * view.
     */
    private fun MainActivity.ring() = window.decorView.findViewById<RingProgressView>(R.id.progress)

    private fun MainActivity.status() = window.decorView.findViewById<TextView>(R.id.status).text.toString()

    /** The watch-time circle's own view (the float window's content). */
    private fun MainActivity.circle() = window.decorView.findViewById<View>(R.id.status).parent as ViewGroup

    private fun MainActivity.home() = supportFragmentManager.findFragmentByTag(MainActivity.TAB_HOME) as HomeFragment

    @Test
    fun feedPlayStartsAndStopsTheCountdown() {
        // A 10 s circle, long enough that it never fills during this test.
        oneCircle(10_000)
        val main = startMain()
        // The home tab hosts exactly one child fragment, the feed; single() throws otherwise.
        val feed = main.home().childFragmentManager.fragments.single() as DPDrawFragment
        assertTrue(main.home().isVisible && feed.isVisible)
        idle(2000)
        val played = main.ring().progress
        assertTrue(played > 0f)
        // A tap on the feed pauses playback, so three seconds later the ring has not moved.
        feed.requireView().performClick()
        idle(3000)
        assertEquals(played, main.ring().progress)
        // A second tap resumes playback, and the ring moves on.
        feed.requireView().performClick()
        idle(2000)
        assertTrue(main.ring().progress > played)
    }

    @Test
    fun answerEntranceOpensAnswerTabAndCloseHidesIt() {
        // An hour-long circle keeps circle events out of this test.
        oneCircle(3_600_000)
        val main = startMain()
        val page = main.home().requireView()
        page.findViewById<View>(R.id.answer_entrance).performClick()
        idle(500)
        assertTrue(main.shows(MainActivity.TAB_ANSWER))
        assertFalse(main.home().isVisible)
        // The close button hides both the entrance and itself.
        page.findViewById<View>(R.id.answer_close).performClick()
        assertEquals(View.GONE, page.findViewById<View>(R.id.answer_entrance).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.answer_close).visibility)
    }

    @Test
    fun circlesOneAndTwoPaySmallRedBagsAndEarlyTapOnlyHints() {
        val u = loginUser()
        // 2 s circles. The early-tap hint is formatted with 3, matching the x/3 status.
        oneCircle(2000)
        val main = startMain()
        val red0 = UserManager.redBagValue
        main.circle().performClick()
        assertEquals(App.instance.getString(R.string.circle_not_full_click_tip, 3), toast())
        // A 1000 ms tick fills half of a 2000 ms circle.
        assertTrue(waitUntil { main.ring().progress == 0.5f })
        // Allows up to 15 s of looper time for two 2 s circles and their payouts.
        assertTrue(waitUntil(15_000) { main.status() == "2/3" })
        // Each of the first two circles pays CIRCLE_RED, so the local balance rises by twice that
        // amount.
        assertTrue(waitUntil { UserManager.redBagValue == red0 + 2 * AppServer.CIRCLE_RED })
        assertEquals(2 * AppServer.CIRCLE_RED, u.redBag)
        // No VC0002 offer is made for the first two circles.
        assertEquals(null, u.offers["VC0002"])
    }

    /** Waits for the third full circle and holds its endless animation there. */
    private fun MainActivity.fullCircle() {
        // Allows up to 20 s of looper time for the third circle to fill.
        assertTrue(waitUntil(20_000) { status() == "3/3" })
        // Robolectric repeats an endless animation once; on a device it plays on until the claim.
        window.decorView.findViewById<LottieAnimationView>(R.id.red_bag).pauseAnimation()
    }

    @Test
    fun thirdCircleClaimsThroughRewardDialogThenResets() {
        ShadowChoreographer.setPaused(true)
        val u = loginUser()
        oneCircle(1000)
        val main = startMain()
        // The hand is detected as a child ImageView that has no id.
        val hand = { main.circle().children.any { it is ImageView && it.id == View.NO_ID } }
        main.fullCircle()
        // At 3/3 the circle also holds a TextView without an id.
        assertTrue(main.circle().children.any { it is TextView && it.id == View.NO_ID })
        assertTrue(hand())
        // Tapping the full circle asks for a TransActivity, and the reward dialog shows over it.
        main.circle().performClick()
        started(TransActivity::class.java)
        assertTrue(dialog() is RewardDialog)
        // The server made the VC0002 offer for the third circle, and its coin amount is what the
        // claim has to pay.
        val offer = u.offers["VC0002"]!!
        click(R.id.main_btn)
        // After the claim the count restarts at 0/3, and the user's coins equal the offer.
        assertTrue(waitUntil { main.status() == "0/3" })
        assertEquals(offer.coinAmount, u.coins)
        // The next full circle shows no hand and is claimed by itself after 5 s with focus, which the
        // system gives back to the main window once the TransActivity has gone.
        mainController.windowFocusChanged(true)
        main.fullCircle()
        assertFalse(hand())
        idle(4000)
        // Nothing has started after 4 s. Between 4 and 6 s the automatic claim asks for its
        // screen, consistent with the 5 s delay.
        assertEquals(null, shadowOf(App.instance).peekNextStartedActivity())
        assertTrue(waitUntil(2000) { shadowOf(App.instance).peekNextStartedActivity() != null })
        // A tap while that claim runs starts no second one.
        shadowOf(App.instance).nextStartedActivity
        main.circle().performClick()
        // waitUntil is expected to time out here: false means no second screen was asked for
        // within 2 s.
        assertFalse(waitUntil(2000) { shadowOf(App.instance).peekNextStartedActivity() != null })
    }

    @Test
    fun answerTabShowsQuizzesAndMovesOnAfterWrongOrRewardedAnswer() {
        val u = loginUser()
        oneCircle(3_600_000)
        val main = startMain()
        main.tab(MainActivity.TAB_ANSWER)
        val page = (main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_ANSWER) as AnswerFragment).requireView()
        val question = { page.findViewById<TextView>(R.id.question).text.toString() }
        val option = { i: Int -> page.findViewById<LinearLayout>(R.id.options).getChildAt(i).performClick() }
        // The server's first quiz. Option index 1 is wrong here and right for the next question.
        assertTrue(waitUntil { question() == "3 + 2 = ?" })
        option(1)
        // A wrong answer only shows a toast and moves straight on to the next question.
        assertEquals(string(R.string.answer_wrong), toast())
        assertEquals("4 + 3 = ?", question())
        option(1)
        assertTrue(waitUntil { dialog() is RewardDialog })
        // Claiming the reward moves on to the third question and records one step of task DVQ0001
        // on the server.
        click(R.id.main_btn)
        assertTrue(waitUntil { question() == "5 + 4 = ?" })
        assertEquals(1, u.tasks["DVQ0001"]!!.progress)
    }
}
