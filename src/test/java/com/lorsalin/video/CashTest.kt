/*
 * Robolectric tests of the hourly cash page, the invite-friends page and the invite-code dialog
 * after a first login. Each test signs a user in on the test server, opens the screen the way a
 * tap or an outside intent would, then checks views, dialogs, toasts and the server's user record.
 * JUnit runs AppTest's @Before methods before this class's, so the fixed clock here replaces the
 * real one. With frames paused, timed UI such as the reward toast moves on only with idle().
 */
package com.lorsalin.video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.dialog.CommonDialog
import com.lorsalin.video.dialog.CurrentCircleRewardDialog
import com.lorsalin.video.dialog.InviteCodeDialog
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.GotRedAndCoinSingleEvent
import com.lorsalin.video.ui.InviteFriendActivity
import com.lorsalin.video.ui.ReceiveCashActivity
import com.yangy.lucky.video.R
import com.yangy.lucky.video.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.AppServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.ZoneId

class CashTest : AppTest() {
    /**
     * The server's clock at 10:25:30 today: slot 10 is ready, 0-9 timed out, 11-23 later. Frames
     * do not move the clock on by themselves, so the 2.1 s reward toast can be seen.
     */
    @Before
    fun fixClock() {
        // Turns today's 10:25:30 in the device's zone into epoch milliseconds. The lambda returns
        // that same instant on every call, so server time never moves during a test.
        val at1025 = LocalDate.now().atTime(10, 25, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        server.clock = { at1025 }
        ShadowChoreographer.setPaused(true)
    }

    /** Opens the hourly cash page from the main screen's entrance, as a tap does. */
    private fun openCash(): ReceiveCashActivity {
        val main = startMain()
        // The main screen's entrance asks for the cash page, and startNext then starts that intent
        // as the system would.
        main.findViewById<View>(R.id.time_reward).performClick()
        val page = startNext(ReceiveCashActivity::class.java)
        // 24 items, one for each hour slot 0 to 23, once the page's data has loaded.
        assertTrue(waitUntil { recycler(page).adapter?.itemCount == 24 })
        return page
    }

    private fun recycler(page: Activity) = page.findViewById<RecyclerView>(R.id.reward_recycler)

    private fun slot(page: Activity, i: Int): View {
        // Scrolls first because RecyclerView only binds holders for rows that are laid out, so a
        // distant slot has no holder until it comes into view.
        recycler(page).scrollToPosition(i)
        idle(100)
        // Waits until the scrolled-to row has been bound.
        assertTrue(waitUntil { recycler(page).findViewHolderForAdapterPosition(i) != null })
        return recycler(page).findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The "+x" of the page's reward toast, or null while none shows. */
    private fun rewardToast(page: Activity, id: Int) = page.window.decorView.findViewById<TextView>(id)?.text?.toString()

    /** Has the server pay [u] an invitation red bag (1 yuan), which puts a line in its broadcasts. */
    private fun payInviteAward(u: AppServer.User) {
        // One unclaimed invite, so the award call pays exactly one red bag.
        u.unclaimedInvites = 1
        URL("${server.baseUrl}api/v1/invitation/award").openConnection().run {
            (this as HttpURLConnection).requestMethod = "POST"
            // The token decides which user the server pays.
            setRequestProperty("accessToken", u.token)
            getInputStream().close()
        }
    }

    @Test
    fun cashPageShowsSlotsCountdownToTheHourAndCarousel() {
        // Two other users are paid first, in this order, so the carousel has two lines. The test
        // user signs in last, so its token is the one left stored.
        payInviteAward(loginUser("other").also { it.nickname = "小明" })
        payInviteAward(loginUser("third").also { it.nickname = "小红" })
        loginUser()
        val page = openCash()
        // The later payment is shown first; the earlier one follows after 4 s more of looper time.
        assertTrue(waitUntil { page.text(R.id.carouse) == "小红 领取了 1元" })
        // 11:00 minus 10:25:30 is 34:30. The pattern accepts 00:34:00 to 00:34:39, which leaves
        // room for the countdown ticking while the page loaded. On failure, the message shows the
        // actual text.
        assertTrue(page.text(R.id.count_down), page.text(R.id.count_down).matches(Regex("00:34:[0-3]\\d")))
        idle(4000)
        assertEquals("小明 领取了 1元", page.text(R.id.carouse))
        // Still 24 slots after the carousel has moved on.
        assertEquals(24, recycler(page).adapter!!.itemCount)
    }

    @Test
    fun aShortRoundListStillShowsEverySlot() {
        // The test server is told to return the short round list "0,1".
        server.cashRounds = "0,1"
        loginUser()
        // All 24 slots are listed.
        openCash()
    }

    @Test
    fun readyAndTimedOutSlotsAreClaimedThroughTheRewardDialog() {
        val u = loginUser()
        val page = openCash()
        // Slot 11 comes after 10:25:30, so it is not open yet and only a toast answers.
        slot(page, 11).performClick()
        assertEquals("即将开始，请稍后再来", toast())
        // Slot 9 has timed out, yet tapping it still opens the reward dialog, with the expired
        // title.
        slot(page, 9).performClick()
        assertTrue(waitUntil { dialog() is RewardDialog })
        assertEquals("红包已过期", dialog().findViewById<TextView>(R.id.title).text.toString())
        // The claim shows the page's reward toast with the slot's red bag, as the server recorded
        // it.
        click(R.id.main_btn)
        assertTrue(waitUntil { rewardToast(page, R.id.red_value) != null })
        assertEquals("+${u.slots[9]!!.redBag}", rewardToast(page, R.id.red_value))
        // Slot 10 is the ready slot at 10:25.
        slot(page, 10).performClick()
        // Also waits for isShowing, because the latest dialog may still be slot 9's, already
        // closed.
        assertTrue(waitUntil { dialog() is RewardDialog && dialog().isShowing })
        click(R.id.main_btn)
        // The server records slot 10 once the claim reaches it. The balance is then the sum of
        // both slots' red bags, so the expired claim was paid too.
        assertTrue(waitUntil { 10 in u.slots })
        assertEquals(u.slots[9]!!.redBag + u.slots[10]!!.redBag, u.redBag)
    }

    @Test
    fun claimedSlotShowsItsRewardAndScrollsToTheNextReadyOne() {
        val u = loginUser()
        // Marks slot 6 as already claimed on the server, with 5000 red bag and 800 coins, before
        // the page loads.
        u.slots[6] = Reward().apply { redBag = 5000; coin = 800 }
        val page = openCash()
        slot(page, 10)
        // A claimed slot opens the reward-summary dialog rather than the claim dialog.
        slot(page, 6).performClick()
        val shown = dialog() as CurrentCircleRewardDialog
        assertEquals("+5000", shown.findViewById<TextView>(R.id.red_bag_value).text.toString())
        assertEquals("+800", shown.findViewById<TextView>(R.id.coin_value).text.toString())
        // The scroll offset in pixels while slot 6 is in view, before the dialog closes.
        assertEquals(104, recycler(page).computeVerticalScrollOffset())
        // Closing the dialog is what moves the list on to the next ready slot.
        shown.findViewById<View>(R.id.close).performClick()
        idle(1000)
        // One row down, to the row of the ready slot 10.
        assertEquals(208, recycler(page).computeVerticalScrollOffset())
    }

    @Test
    fun rewardToastShowsOnArrivalAndOnEachRewardEvent() {
        loginUser()
        // Starts the page straight from an intent that carries a Reward extra, as another screen
        // would hand it over.
        val intent = Intent(App.instance, ReceiveCashActivity::class.java).putExtra(ReceiveCashActivity.REWARD, Reward().apply { redBag = 5000; coin = 300 })
        val page = Robolectric.buildActivity(ReceiveCashActivity::class.java, intent).setup().get()
        // Visible right after setup, before any looper time has run.
        assertEquals("+5000", rewardToast(page, R.id.red_value))
        assertEquals("+300", rewardToast(page, R.id.coin_value))
        // 2.5 s of looper time outlasts the 2.1 s toast, so it is gone by now.
        idle(2500)
        assertEquals(null, rewardToast(page, R.id.red_value))
        // A reward event posted on the bus shows the toast again, here with coins only.
        FlowBus.post(GotRedAndCoinSingleEvent, Reward().apply { coin = 200 })
        assertEquals("+200", rewardToast(page, R.id.coin_value))
    }

    @Test
    fun cashPageNavigationRulesAndBack() {
        loginUser()
        val page = openCash()
        // The rule entry opens a CommonDialog whose content is the receive_rule string, and its
        // button closes it.
        page.findViewById<View>(R.id.rule_entry).performClick()
        val rule = dialog() as CommonDialog
        assertEquals(page.getString(R.string.receive_rule), rule.findViewById<TextView>(R.id.content).text.toString())
        rule.findViewById<View>(R.id.btn).performClick()
        assertFalse(rule.isShowing)
        // The red-bag area finishes the page and brings the main screen to its withdrawal tab.
        page.findViewById<View>(R.id.red_layout).performClick()
        idle(500)
        assertTrue(page.isFinishing)
        val main = App.instance.mainActivity as MainActivity
        assertTrue(main.shows(MainActivity.TAB_WITHDRAWAL))
        // FROM_OUT marks a page opened from outside the app. Back then asks for the main screen on
        // its home tab instead of just finishing.
        val fromOut = Intent(App.instance, ReceiveCashActivity::class.java).putExtra(ReceiveCashActivity.FROM_OUT, true)
        Robolectric.buildActivity(ReceiveCashActivity::class.java, fromOut).setup().get().findViewById<View>(R.id.back).performClick()
        // nextStartedActivity takes the main-screen intent off the queue; its KEY_TAB extra names
        // the tab.
        assertEquals(MainActivity.TAB_HOME, shadowOf(App.instance).nextStartedActivity.getStringExtra(MainActivity.KEY_TAB))
    }

    @Test
    fun backFromOutsideWithoutMainScreenGoesToTheSplash() {
        // No startMain here, so no main screen exists, and back from an outside-opened page starts
        // the splash instead.
        val fromOut = Intent(App.instance, ReceiveCashActivity::class.java).putExtra(ReceiveCashActivity.FROM_OUT, true)
        val page = Robolectric.buildActivity(ReceiveCashActivity::class.java, fromOut).setup().get()
        page.findViewById<View>(R.id.back).performClick()
        // Throws if the next started activity is not the splash.
        startNext(SplashActivity::class.java)
        assertTrue(page.isFinishing)
    }

    @Test
    fun inviteFriendsPageShowsInfoClaimsTheAwardAndShares() {
        val u = loginUser()
        // Before the page loads, the server user gets two invited friends, both unclaimed.
        u.invitedCount = 2
        u.unclaimedInvites = 2
        val main = startMain()
        main.findViewById<View>(R.id.invite).performClick()
        val page = startNext(InviteFriendActivity::class.java)
        // The code appears once the info request has returned.
        assertTrue(waitUntil { page.text(R.id.code) == u.inviteCode })
        assertEquals("已邀请 2 位好友", page.text(R.id.invited))
        page.findViewById<View>(R.id.claim).performClick()
        // The claim button turns disabled once the award has been paid.
        assertTrue(waitUntil { !page.findViewById<View>(R.id.claim).isEnabled })
        // Two unclaimed invites at 10 000 each (1 yuan in 1/10000 yuan) make 20 000, which the
        // toast shows as 2.
        assertEquals(20_000L, u.redBag)
        assertEquals("领取成功 +2元", toast())
        page.findViewById<View>(R.id.share).performClick()
    }

    /** A guest signs in with WeChat from an entrance; a new user is then asked for an invite code. */
    private fun firstLoginInviteDialog(): InviteCodeDialog {
        AppSettings.setPrivacyAccepted(true)
        // Launches through the splash, then gives it 6 s of looper time to hand over to the main
        // screen.
        launch()
        idle(6000)
        val main = startNext(MainActivity::class.java)
        idle(1000)
        // For a guest, the invite entrance opens the login dialog instead of the invite page.
        main.findViewById<View>(R.id.invite).performClick()
        val login = dialog() as LoginDialog
        // Ticks the agreement box, as a user would before logging in.
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.login).performClick()
        idle(200)
        // The login asked for WeChat's callback screen. Starting it delivers the login answer to
        // WeChatHelper.
        startNext(WXEntryActivity::class.java)
        assertTrue(waitUntil { dialog() is InviteCodeDialog })
        return dialog() as InviteCodeDialog
    }

    @Test
    fun inviteCodeAfterFirstLoginIsRequiredThenBound() {
        // The inviter exists on the server only to provide a valid code. The app's stored token is
        // then overwritten.
        val inviter = loginUser("inviter")
        AppSettings.setAccessToken("")
        val dialog = firstLoginInviteDialog()
        // Confirming with an empty field shows a toast and keeps the dialog open.
        dialog.findViewById<View>(R.id.know_btn).performClick()
        assertEquals("请输入邀请码", toast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.edit_text).setText(inviter.inviteCode)
        dialog.findViewById<View>(R.id.know_btn).performClick()
        // The code is bound on the server, which gives the inviter one unclaimed invite.
        assertTrue(waitUntil { toast() == "绑定成功" })
        assertEquals(1, inviter.unclaimedInvites)
    }

    @Test
    fun unknownInviteCodeIsRefusedByTheServer() {
        val dialog = firstLoginInviteDialog()
        // No user holds this code, so the server refuses it.
        dialog.findViewById<EditText>(R.id.edit_text).setText("IV999")
        dialog.findViewById<View>(R.id.know_btn).performClick()
        assertTrue(waitUntil { toast() == "绑定失败" })
    }
}
