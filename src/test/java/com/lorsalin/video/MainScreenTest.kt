/*
 * Drives MainActivity and the settings, about and login screens under Robolectric against the test
 * server, and checks what the user sees after taps, bus events and permission results. Each test
 * logs in a server user with loginUser where it needs one and starts the main screen with
 * startMain. It then polls with waitUntil, because network replies and LiveData updates arrive
 * after the triggering call returns. Started activities are taken from the application's shadow
 * queue in the order the app started them, so each test must consume them in that order. State
 * held in UserManager and AppSettings carries over between the steps of a test.
 */
package com.lorsalin.video

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.`fun`.report.sdk.FunReportSdk
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.TransActivity
import com.lorsalin.video.common.NotifyUri
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.startKfChat
import com.lorsalin.video.dialog.InviteCodeDialog
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.dialog.PrivacyStep1Dialog
import com.lorsalin.video.dialog.WithdrawConfirmDialog
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.ui.AboutActivity
import com.lorsalin.video.ui.SettingActivity
import com.lorsalin.video.ui.WebViewActivity
import com.lorsalin.video.ui.viewmodel.UserManager
import com.moor.imkf.IMChatManager
import com.yangy.lucky.video.R
import com.yangy.lucky.video.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.net.HttpURLConnection
import java.net.URL

class MainScreenTest : AppTest() {
    /**
     * Index 1 opens the answer tab and index 2 the task tab, as the tab test checks.
     */
    private fun MainActivity.tab(index: Int) = findViewById<ViewGroup>(R.id.tab_layout).getChildAt(index)

    /** Clicks every link of [view]'s text and returns the titles of the web pages opened. */
    private fun linkTitles(view: TextView): List<String?> =
        (view.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.map {
            // Each link starts its page through the application, so the very next started activity
            // belongs to this span; nextStartedActivity also removes it from the queue.
            it.onClick(view)
            shadowOf(App.instance).nextStartedActivity.getStringExtra("title")
        }

    @Test
    fun mainLoadsServerBalancesItemsAndTheTaskRedDot() {
        val user = loginUser()
        user.redBag = 123400
        user.coins = 5600
        // One unit of progress on DVC10001 gives the task tab's red dot a count of 1 to show.
        user.tasks.getValue("DVC10001").progress = 1
        // Clearing the items means the R30 check below can only pass after the main screen loads
        // them again.
        UserManager.itemsLiveData.value = null
        val main = startMain()
        // The home tab's watch circle may add to the red bag meanwhile.
        assertTrue(waitUntil { main.text(R.id.coin) == "5600" && main.text(R.id.red) == user.redBag.formatTenThousand() + "元" })
        assertEquals("R30", UserManager.itemsLiveData.value?.first()?.code)
        // The task tab is child 2, and its third child is the badge that must show the pending
        // count.
        val dot = (main.tab(2) as ViewGroup).getChildAt(2) as TextView
        assertTrue(dot.visibility == View.VISIBLE && dot.text == "1")
    }

    @Test
    fun tabsSwitchAndTheTaskTabAsksForLoginFirst() {
        val main = startMain()
        assertTrue(main.shows(MainActivity.TAB_HOME))
        main.tab(1).performClick()
        assertTrue(main.shows(MainActivity.TAB_ANSWER))
        main.tab(2).performClick()
        // Tapping the task tab while logged out keeps the current tab and starts WXEntryActivity
        // instead; the switch only happens once that login completes.
        assertFalse(main.shows(MainActivity.TAB_TASK))
        startNext(WXEntryActivity::class.java)
        assertTrue(waitUntil { main.shows(MainActivity.TAB_TASK) })
        assertTrue(UserManager.isLoggedIn())

        // SwitchTabEvent carrying a tab index selects that tab; posted with no value, it goes back
        // to home.
        FlowBus.post(SwitchTabEvent, MainActivity.TAB_WITHDRAWAL)
        assertTrue(waitUntil { main.shows(MainActivity.TAB_WITHDRAWAL) })
        FlowBus.post(SwitchTabEvent)
        assertTrue(waitUntil { main.shows(MainActivity.TAB_HOME) })
    }

    @Test
    fun afterThePermissionStepTheTabExtraAndDailyNotifyLinkAreHonoured() {
        loginUser()
        val intent = Intent(App.instance, MainActivity::class.java)
            .putExtra(MainActivity.KEY_TAB, MainActivity.TAB_ANSWER).setData(NotifyUri.getDailyNotifyUri())
        val main = startMain(intent)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(MainActivity.REQUEST_PERMISSION, request.requestCode)
        // While the permission request is pending, the screen stays on home.
        assertTrue(main.shows(MainActivity.TAB_HOME))

        // Every permission is denied (-1 is PERMISSION_DENIED), yet the flow still goes on to the
        // requested tab and reports both events.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        assertTrue(main.shows(MainActivity.TAB_ANSWER))
        assertTrue(FunReportSdk.b().events.containsAll(listOf("permission_granted", "activate")))
        // The daily notification data leads to a TransActivity being started.
        started(TransActivity::class.java)
    }

    @Test
    fun balanceHeaderOpensWithdrawalWithAConfirmForCoins() {
        loginUser().coins = 5600
        val main = startMain()
        assertTrue(waitUntil { main.text(R.id.coin) == "5600" })
        // The red bag header goes straight to the withdrawal tab.
        main.findViewById<View>(R.id.red_layout).performClick()
        assertTrue(main.shows(MainActivity.TAB_WITHDRAWAL))

        // Going back home first means the coin tap's switch can be seen.
        FlowBus.post(SwitchTabEvent)
        assertTrue(waitUntil { main.shows(MainActivity.TAB_HOME) })
        // The coin header instead asks first through WithdrawConfirmDialog, and only the dialog's
        // button switches tabs.
        main.findViewById<View>(R.id.coin_layout).performClick()
        val confirm = dialog()
        assertTrue(confirm is WithdrawConfirmDialog)
        confirm.findViewById<View>(R.id.btn).performClick()
        assertTrue(main.shows(MainActivity.TAB_WITHDRAWAL))
    }

    @Test
    fun barrageScrollsWithdrawalsOnVideoTabsUntilSwitchedOffAndItsStateIsKept() {
        // The lines scroll on the looper clock.
        ShadowChoreographer.setPaused(true)
        // Another user withdraws 0.3 yuan, which the server broadcasts.
        val other = loginUser("other").apply { nickname = "小明"; redBag = 3000 }
        // Posts a real withdrawal as the other user so the server has an entry to broadcast;
        // getInputStream sends the request and waits for the reply.
        URL("${server.baseUrl}api/v1/task/withdrawal").openConnection().run {
            (this as HttpURLConnection).requestMethod = "POST"
            doOutput = true
            setRequestProperty("accessToken", other.token)
            outputStream.use { it.write("""{"code":"R30","channel":0}""".toByteArray()) }
            getInputStream().close()
        }
        // Logging in again makes the default user current, so the line shown belongs to the other
        // user.
        loginUser()
        val main = startMain()
        val switch = main.findViewById<CompoundButton>(R.id.barrage_switch)
        val barrage = main.findViewById<ViewGroup>(R.id.barrage)
        assertTrue(switch.isChecked && barrage.visibility == View.VISIBLE)
        assertTrue(waitUntil { barrage.childCount > 0 })
        // The first barrage line names the other user and the withdrawn amount.
        assertEquals("小明 领取了 0.3元", (barrage.getChildAt(0) as TextView).text.toString())
        switch.performClick()
        // The wait lets the barrage stop before its state is read.
        idle(8000)
        assertEquals(View.GONE, barrage.visibility)
        assertEquals(0, barrage.childCount)
        // Turning the switch off is stored in AppSettings, which the next MainActivity reads.
        assertFalse(AppSettings.isBarrageEnabled())
        main.tab(3).performClick()
        idle(100)
        // On tab 3 the switch is hidden but keeps its space: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, switch.visibility)

        // Kept off, the switch still follows the tabs.
        val again = startMain()
        assertFalse(again.findViewById<CompoundButton>(R.id.barrage_switch).isChecked)
        again.tab(3).performClick()
        idle(100)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.barrage_switch).visibility)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = startMain()
        main.onBackPressed()
        assertEquals(string(R.string.click_again_to_exit), toast())
        // Sleeping past two seconds makes the next press count as a first press again, so it must
        // not finish the activity.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun weChatLoginNeedsTheAgreementThenOffersTheInviteCode() {
        val inviter = loginUser("code_inviter")
        // An empty token logs the app out, while the inviter stays on the server.
        AppSettings.setAccessToken("")
        val main = startMain()
        // As after the splash's first user check of a new user
        AppSettings.enableNuop()
        AppSettings.setActionFlag("action_check_new")
        var loggedIn = false
        // ensureLoggedIn returns false and shows LoginDialog when nobody is logged in; the
        // callback receives the later outcome.
        assertFalse(UserManager.ensureLoggedIn(main) { loggedIn = it })
        val login = dialog() as LoginDialog
        login.findViewById<View>(R.id.login).performClick()
        // With the agreement box unticked, the login button only shows a toast and starts nothing.
        assertEquals(string(R.string.login_agree_first), toast())
        assertNull(shadowOf(App.instance).peekNextStartedActivity())

        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.login).performClick()
        // WXEntryActivity completes the login; for a new user with the action_check_new flag, this
        // leads to InviteCodeDialog.
        startNext(WXEntryActivity::class.java)
        assertTrue(waitUntil { dialog() is InviteCodeDialog })
        // The login clears the Nuop state set above, closes its dialog and calls back with true.
        assertTrue(loggedIn && !login.isShowing && !AppSettings.isNuop())
        val user = server.user(AppSettings.getAccessToken())!!
        val invite = dialog()
        // Waits until the app holds the new user's info before the code is entered.
        assertTrue(waitUntil { UserManager.userInfoLiveData.value?.id == user.id })

        invite.findViewById<EditText>(R.id.edit_text).setText(inviter.inviteCode)
        invite.findViewById<View>(R.id.know_btn).performClick()
        // The server links the two users: the inviter's count rises and the new user records who
        // invited them.
        assertTrue(waitUntil { inviter.invitedCount == 1 })
        assertEquals(inviter.id, user.invitedBy)
    }

    @Test
    fun settingsShowTheProfileAndOpenChat() {
        val user = loginUser()
        val main = startMain()
        // Requests user info so that both the settings screen and the chat session have the id and
        // nickname.
        UserManager.requestUserInfo()
        main.tab(3).performClick()
        main.findViewById<View>(R.id.setting).performClick()
        val setting = startNext(SettingActivity::class.java)
        assertTrue(waitUntil { setting.findViewById<TextView>(R.id.id).text == user.id })
        assertEquals(user.nickname, setting.findViewById<TextView>(R.id.name).text)

        // startKfChat opens a session whose access id comes from the chat_id string and whose user
        // fields come from the logged-in user.
        startKfChat(main)
        val session = IMChatManager.getInstance().session!!
        assertEquals(listOf(string(R.string.chat_id), user.nickname, user.id), listOf(session.accessId, session.userName, session.userId))
    }

    @Test
    fun agreementPrivacyHelpAndAboutPagesOpenFromEveryLink() {
        val main = startMain()
        SettingActivity.start(main)
        val setting = startNext(SettingActivity::class.java)
        val agreement = string(R.string.user_agreement)
        val privacy = string(R.string.privacy_policy)
        setting.findViewById<View>(R.id.user_agreement).performClick()
        val page = startNext(WebViewActivity::class.java)
        assertEquals(agreement, page.findViewById<TextView>(R.id.title).text)
        setting.findViewById<View>(R.id.privacy).performClick()
        // The privacy link is checked by its intent alone, without starting the page.
        assertEquals(privacy, shadowOf(App.instance).nextStartedActivity.getStringExtra("title"))
        setting.findViewById<View>(R.id.help_center).performClick()
        val help = startNext(WebViewActivity::class.java).findViewById<WebView>(R.id.web_view)
        // The help page loads the help_center_url string with JavaScript enabled.
        assertEquals(string(R.string.help_center_url), shadowOf(help).lastLoadedUrl)
        assertTrue(help.settings.javaScriptEnabled)

        setting.findViewById<View>(R.id.about).performClick()
        val about = startNext(AboutActivity::class.java)
        val links = listOf(agreement, privacy)
        // The about screen, the login dialog and the first privacy dialog each carry the same two
        // links in the same order.
        assertEquals(links, linkTitles(about.findViewById(R.id.app_welcome)))
        assertEquals(links, linkTitles(LoginDialog(main).findViewById(R.id.agree_tip)))
        assertEquals(links, linkTitles(PrivacyStep1Dialog(main) {}.findViewById(R.id.content)))
    }

    @Test
    fun unregisterAndLogoutSignOutAndGoHome() {
        loginUser()
        val main = startMain()
        SettingActivity.start(main)
        val first = startNext(SettingActivity::class.java)
        first.findViewById<View>(R.id.account_unregister).performClick()
        // The dialog's left button confirms unregistering.
        click(R.id.tv_dialog_btn_left)
        assertTrue(first.isFinishing && !UserManager.isLoggedIn())

        // A second login with coins gives the logout below balances to clear.
        loginUser().coins = 5600
        UserManager.requestUserInfo()
        main.findViewById<View>(R.id.red_layout).performClick()
        // The coin count must reach 5600 first, so the final zero shows that logout cleared it.
        assertTrue(waitUntil { main.shows(MainActivity.TAB_WITHDRAWAL) && UserManager.coinCount == 5600L })
        SettingActivity.start(main)
        val second = startNext(SettingActivity::class.java)
        second.findViewById<View>(R.id.logout).performClick()
        // Logout confirms with the right button, unlike unregister.
        click(R.id.tv_dialog_btn_right)
        assertTrue(waitUntil { main.shows(MainActivity.TAB_HOME) })
        assertTrue(second.isFinishing && !UserManager.isLoggedIn())
        // Coins, the red bag and the stored coin amount are all reset by logout, so their sum is
        // 0.
        assertEquals(0L, UserManager.coinCount + UserManager.redBagValue + AppSettings.getCoinAmount())
    }
}
