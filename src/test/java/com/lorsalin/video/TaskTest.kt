/*
 * Exercises the task tab, its coin row, daily check-in and the sign page through MainActivity. A
 * logged-in fake user supplies the data; the server reads that user's fields and the test changes
 * them directly. taskList opens the tab and returns its list, and rows are found by position:
 * child 0 is the coin row and child 1 is the first task under it.
 */
package com.lorsalin.video

import adsdk.AdSdk
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorsalin.video.base.EmptyAdapter
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.EmptyBase
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.dialog.SignRewardDialog
import com.lorsalin.video.dialog.SignRuleDialog
import com.lorsalin.video.ui.SignFragment
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.view.SpotlightView
import com.yangy.lucky.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.time.LocalDate

class TaskTest : AppTest() {
    /** The task tab opened as a tap on it does; returns its task list. */
    private fun MainActivity.taskList(): RecyclerView {
        tab(MainActivity.TAB_TASK)
        return findViewById(R.id.recycler_view)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun taskTabListsTasksRefreshesWhenShownAndRetriesAfterAFailedLoad() {
        val u = loginUser()
        val main = startMain()
        val list = main.taskList()
        // The coin row (DVG0001) heads 15 counting tasks; DVR0001, DVT0001, DBG0001, DVQ0001 and type 1 are hidden.
        assertEquals(16, list.adapter!!.itemCount)
        assertEquals("0/10", list.getChildAt(0).text(R.id.progress))
        // Codes of seven characters, such as DVG0001 behind the coin row, are expected to be left
        // out of the filtered list; DVC10001 has eight.
        assertTrue(TaskManager.getFilteredTasks().value!!.all { it.taskCode.length == 8 })
        // Shown again, the tab refetches: a task done meanwhile now offers its claim.
        u.tasks.getValue("DVC10001").progress = 1
        main.tab(MainActivity.TAB_HOME)
        main.tab(MainActivity.TAB_TASK)
        assertEquals(string(R.string.task_claim), list.getChildAt(1).text(R.id.btn))
        // A failed load shows the empty view; its retry (the view's button) brings the list back.
        val port = server.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        main.tab(MainActivity.TAB_HOME)
        main.tab(MainActivity.TAB_TASK)
        // With the server stopped, the refetch fails and the list's adapter is swapped for the
        // empty view.
        assertTrue(list.adapter is EmptyAdapter)
        server.start(port)
        ((list.getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        assertTrue(waitUntil { list.adapter is ConcatAdapter })
    }

    @Test
    fun doneTaskIsClaimedThroughRewardDialogAndLeavesListWhileUndoneTaskGoesHome() {
        val u = loginUser()
        // Progress 1 makes DVC10001 done before the main screen first loads the list.
        u.tasks.getValue("DVC10001").progress = 1
        val main = startMain()
        val list = main.taskList()
        list.getChildAt(1).performClick() // the done task, first under the coin row
        assertTrue(waitUntil { dialog() is RewardDialog })
        click(R.id.main_btn)
        // The claimed task must leave the filtered list, and the server must mark it finished and
        // pay a red bag.
        assertTrue(waitUntil { TaskManager.getFilteredTasks().value!!.none { it.taskCode == "DVC10001" } })
        assertTrue(u.tasks.getValue("DVC10001").finished && u.redBag > 0)
        idle(500)
        // After the removal, child 1 is a task not yet done, and tapping it switches to the home
        // tab.
        list.getChildAt(1).performClick() // a task not done yet
        idle(500)
        assertTrue(main.shows(MainActivity.TAB_HOME))
    }

    @Test
    fun coinRowPaysAfterRewardedAdThenCoolsDownOneMinuteUntilTheDaysLastClaim() {
        val u = loginUser()
        u.tasks.getValue("DVG0001").progress = 8
        // The stub ad provider reports a load error while failLoads is set, which gives the
        // failed-to-load toast on the first tap.
        AdSdk.failLoads = true
        val main = startMain()
        val list = main.taskList()
        val row = { list.getChildAt(0) }
        row().performClick()
        idle(500)
        assertEquals(string(R.string.failed_to_load_ad), toast())
        AdSdk.failLoads = false
        row().performClick()
        // Progress 8 plus this claim gives 9 of 10, and the claim pays 300 coins.
        assertTrue(waitUntil { u.coins == 300L })
        idle(1500)
        // The local growth tasks count the claim as the server does: one video done.
        assertEquals(9, u.tasks.getValue("DVG0001").progress)
        assertEquals("9/10", row().text(R.id.progress))
        assertTrue(TaskManager.getFilteredTasks().value!!.single { it.taskCode == "DVG10001" }.isDone)
        assertEquals("300", main.text(R.id.coin))
        // One minute passes before the next claim; a tap meanwhile does nothing.
        assertFalse(row().findViewById<View>(R.id.btn).isEnabled)
        row().performClick()
        idle(1000)
        assertEquals(300L, u.coins)
        // Sixty seconds of idle time end the cool-down and enable the button again.
        idle(60_000)
        assertTrue(row().findViewById<View>(R.id.btn).isEnabled)
        // The day's tenth claim is its last: no coin claim is offered any more.
        row().performClick()
        assertTrue(waitUntil { u.coins == 600L })
        // Progress reaches 10 of 10, the coin row leaves the list, and the row count drops from 16
        // to 15.
        assertTrue(waitUntil { list.adapter!!.itemCount == 15 } && TaskManager.hasNoGrowthTask())
    }

    @Test
    fun signPopAboveTabBarChecksInOnceTodaysAdsAreWatched() {
        val u = loginUser()
        u.adsDay = LocalDate.now()
        // With three ads counted for today, tapping the pop checks in at once.
        u.adsToday = 3
        val main = startMain()
        val pops = ArrayList<View>()
        main.window.decorView.findViewsWithText(pops, string(R.string.click_to_receive_clock_reward), View.FIND_VIEWS_WITH_TEXT)
        pops.single().performClick()
        assertTrue(waitUntil { u.signedDays == 1 })
        idle(500)
        assertEquals(string(R.string.success_to_clock_in), toast())
        // A null parent means the pop was removed from the window after the check-in.
        assertNull(pops.single().parent)
        assertTrue(main.shows(MainActivity.TAB_TASK))
    }

    @Test
    fun eachRewardedVideoCountsTowardCheckInAndTheLastChecksIn() {
        val u = loginUser()
        val main = startMain()
        repeat(3) {
            AdManager.showRewardVideo(main, EmptyBase())
            // it runs from 0 to 2, so each show must raise the count to it+1 before the next show
            // starts; the third show completes the day and checks in.
            assertTrue(waitUntil { u.adsToday == it + 1 })
        }
        assertTrue(waitUntil { u.signedDays == 1 })
        idle(500)
        assertEquals(string(R.string.success_to_clock_in), toast())
    }

    @Test
    fun signRowClaimsReachedDayRefusesLaterDayAndGuidesOnce() {
        val u = loginUser()
        u.signedDays = 1
        val main = startMain()
        main.taskList()
        val decor = main.window.decorView as ViewGroup
        // The guide is the last view added to the decor, placed over the day already reached.
        val guide = decor.getChildAt(decor.childCount - 1) as FrameLayout // the one-time spotlight over day 1
        assertTrue(guide.getChildAt(0) is SpotlightView)
        main.findViewById<RecyclerView>(R.id.sign_recycler).getChildAt(1).performClick() // day 2 is not reached
        assertEquals(string(R.string.sign_days_not_completed), toast())
        guide.performClick() // claims day 1 as a tap on it does
        assertTrue(waitUntil { dialog() is SignRewardDialog })
        // Claiming day 1 pays 1000 into the red bag.
        assertEquals(1000L, u.redBag)
        assertNull(guide.parent)
        // The guide shows once per install.
        val children = decor.childCount
        main.tab(MainActivity.TAB_HOME)
        main.tab(MainActivity.TAB_TASK)
        // No new decor child after showing the tab again proves the guide is not added a second
        // time.
        assertEquals(children, decor.childCount)
    }

    @Test
    fun ruleButtonOpensAndClosesSignRules() {
        loginUser()
        val main = startMain()
        main.taskList()
        main.findViewById<View>(R.id.rule).performClick()
        val rules = dialog()
        assertTrue(rules is SignRuleDialog && rules.isShowing)
        rules.findViewById<View>(R.id.btn).performClick()
        assertFalse(rules.isShowing)
    }

    @Test
    fun signFragmentHostedAsMainHostsTabsListsDaysAndClaims() {
        val u = loginUser()
        u.signedDays = 1
        // The page is hosted in a plain FragmentActivity rather than among MainActivity's tabs;
        // the controller is added to opened.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }
        val page = SignFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page, "sign").commitNow()
        // The test calls onShow itself, then idles for a second while the seven days load.
        page.onShow()
        idle(1000)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(7, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        assertTrue(waitUntil { dialog() is SignRewardDialog })
        assertEquals(1000L, u.redBag)
    }
}
