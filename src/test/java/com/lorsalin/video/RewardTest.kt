/*
 * Follows rewards to the user: the video red packet and its dialogs, claims that may play an ad,
 * the new-user envelope, the balance notification, the daily reminder and the hourly red rain run
 * through WorkManager. Each test logs in a server user, starts the main screen and then follows
 * the dialog or TransActivity the app opens. It compares the amounts shown with the offer the
 * server holds in u.offers and with what the server credited to u.redBag and u.coins. Main-looper
 * work is advanced by idle, waitUntil or stepUntil, and ShadowChoreographer is paused wherever
 * animations must stay on screen long enough to read.
 */
package com.lorsalin.video

import analytics.Analytics
import android.app.KeyguardManager
import android.app.NotificationManager
import android.os.PowerManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.TransActivity
import com.lorsalin.video.dialog.NotifyDialog
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.dialog.RedEnvelopeDialog
import com.lorsalin.video.dialog.RedRainDialog
import com.lorsalin.video.dialog.RedRewardDialog
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.dialog.RewardGetDialog
import com.lorsalin.video.dialog.RewardSuccessDialog
import com.lorsalin.video.net.DailyNotifyWork
import com.lorsalin.video.net.RedRainNotifyWork
import com.lorsalin.video.ui.ReceiveCashActivity
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.yangy.lucky.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToneGenerator
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar

class RewardTest : AppTest() {
    /** The watch-time circle stays out of these tests: it would pay its own small red bags. */
    @Before
    fun longCircle() = oneCircle(3_600_000)

    /**
     * Reads the text of a TextView in whichever dialog is current.
     */
    private fun text(id: Int) = dialog().findViewById<TextView>(id).text.toString()

    /** Taps the video red packet and returns the TransActivity that shows its dialog. */
    private fun openVideoRed(main: MainActivity): TransActivity {
        // The click starts a TransActivity, which later shows RedRewardDialog.
        main.mBinding.videoRed.performClick()
        val trans = started(TransActivity::class.java)
        assertTrue(waitUntil { dialog() is RedRewardDialog })
        return trans
    }

    /** After a claim, the main screen shows the success dialog in a TransActivity. */
    private fun successShown() {
        started(TransActivity::class.java)
        assertTrue(dialog() is RewardSuccessDialog)
    }

    /**
     * Runs main-looper tasks one by one until [done]. The ad stand-in reports shown and rewarded at
     * once, where a real reward comes a whole video later: this lets a request sent on show arrive first.
     */
    private fun stepUntil(done: () -> Boolean) {
        // At most 20 tasks run, each followed by up to 40 checks 5 ms apart, so about 4 s of
        // polling in all; if done never holds, it returns quietly and the caller's assertions
        // catch that.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            repeat(40) { if (done()) return; Thread.sleep(5) }
        }
    }

    @Test
    fun videoRedShowsServerMaxInTransActivityOrRandomWithoutOne() {
        val u = loginUser()
        val main = startMain()
        openVideoRed(main)
        assertEquals("+${u.offers["DVR0001"]!!.redBagAmount}", text(R.id.value))
        // The server rejects the refused token, so no offer comes back and the dialog falls back
        // to a random amount.
        AppSettings.setAccessToken("refused")
        openVideoRed(main)
        // drop(1) strips the leading '+'; the fallback lies between 4000 and 6000.
        assertTrue(text(R.id.value).drop(1).toLong() in 4000L..6000L)
    }

    @Test
    fun receiveBothPlaysAdPostsRewardAndFliesIt() {
        // Animations keep to the looper clock, so the flying reward stays on screen a while.
        ShadowChoreographer.setPaused(true)
        val u = loginUser()
        val main = startMain()
        val trans = openVideoRed(main)
        val offer = u.offers["DVR0001"]!!
        // Taken before the claim, so the local credit can be checked as a difference.
        val red0 = UserManager.redBagValue
        click(R.id.open)
        // Cleared so that the tones counted later belong to this claim.
        ShadowToneGenerator.reset()
        click(R.id.main_btn)
        val decor = main.window.decorView
        // The flying reward views are added to the main window's decor once the claim is answered.
        assertTrue(waitUntil { decor.findViewById<View>(R.id.red_value) != null })
        assertEquals("+${offer.redBagAmount}", decor.findViewById<TextView>(R.id.red_value).text)
        assertEquals("+${offer.coinAmount}", decor.findViewById<TextView>(R.id.coin_value).text)
        // Starting from zero, the server credited exactly the offer.
        assertEquals(offer.redBagAmount to offer.coinAmount, u.redBag to u.coins)
        assertEquals(red0 + offer.redBagAmount, UserManager.redBagValue)
        idle(2500)
        // After 2.5 s the flying views have been removed.
        assertEquals(null, decor.findViewById<View>(R.id.red_value))
        assertTrue(ShadowToneGenerator.getPlayedTones().isNotEmpty())
        assertEquals("${UserManager.coinCount}", main.mBinding.coin.text)
        // The callback asked for the tasks again: the claimed video counts.
        assertEquals(1, TaskManager.getPendingRewardTask().value?.progress)
        // The TransActivity hosting the red packet closes after the claim.
        assertTrue(trans.isFinishing)
        // Then the success dialog shows what the server credited.
        successShown()
        assertEquals("+${offer.coinAmount}", text(R.id.coin_value))
    }

    @Test
    fun onlyRedBagClaimsWithoutAdUntilTheFourthClickAndCreditsNothingWhenRefused() {
        val u = loginUser()
        val main = startMain()
        openVideoRed(main)
        val only = u.offers["DVR0001"]!!.onlyRedAmount
        click(R.id.open)
        click(R.id.only_red_bag)
        // Only onlyRedAmount is credited, with no coins.
        assertTrue(waitUntil { u.redBag == only })
        assertEquals(0L, u.coins)
        successShown()
        // A count of 3 makes the next only-red click the fourth, which plays an ad and resets the
        // count to 0.
        AppSettings.setActionCount("action_only_red_click_count", 3)
        openVideoRed(main)
        val coin = u.offers["DVR0001"]!!.coinAmount
        click(R.id.open)
        click(R.id.only_red_bag)
        assertTrue(waitUntil { AppSettings.getActionCount("action_only_red_click_count") == 0 })
        // That fourth claim also credits the offer's coin amount.
        assertEquals(coin, u.coins)
        successShown()
        // The day's red-packet videos are used up: the server refuses the claim.
        u.tasks["DVR0001"]!!.progress = 20
        // Both the server's and the local red bag are recorded, to show that neither changes.
        val red = u.redBag to UserManager.redBagValue
        openVideoRed(main)
        click(R.id.open)
        click(R.id.only_red_bag)
        idle(1000)
        assertEquals(red, u.redBag to UserManager.redBagValue)
        // The refusal is reported with the failed_to_receive toast.
        assertEquals(string(R.string.failed_to_receive), toast())
    }

    @Test
    fun rewardGetDialogCloseCreditsShownAmounts() {
        ShadowChoreographer.setPaused(true)
        val main = startMain()
        val red0 = UserManager.redBagValue
        // Built with a red bag of 100 and 200 coins; closing it credits these shown amounts
        // locally and flies them.
        RewardGetDialog(main, "DVR0001", 100, 200).show()
        click(R.id.close)
        idle(200)
        assertEquals(red0 + 100, UserManager.redBagValue)
        assertEquals("+100", main.window.decorView.findViewById<TextView>(R.id.red_value).text)
        assertEquals("+200", main.window.decorView.findViewById<TextView>(R.id.coin_value).text)
    }

    @Test
    fun rewardGetDialogContinuePlaysAdClaimsAndShowsSuccessDialog() {
        val u = loginUser()
        val main = startMain()
        RewardGetDialog(main, "DVR0001", 100, 200).show()
        click(R.id.continue_btn)
        // Steps until the server holds a DVR0001 offer for the user.
        stepUntil { u.offers["DVR0001"] != null }
        val offer = u.offers["DVR0001"]!!
        started(TransActivity::class.java)
        assertTrue(dialog() is RewardSuccessDialog)
        assertEquals(offer.redBagAmount to offer.coinAmount, u.redBag to u.coins)
        assertEquals("+${offer.coinAmount}", text(R.id.coin_value))
    }

    @Test
    fun newUserRedEnvelopeShowsOnce() {
        val u = loginUser()
        UserManager.requestUserInfo()
        // The envelope depends on newTaskLiveData, so that is loaded before the main screen
        // starts.
        assertTrue(waitUntil { UserManager.newTaskLiveData.value != null })
        startMain()
        assertTrue(dialog() is RedEnvelopeDialog)
        // The envelope's text contains the user's newTaskCount.
        assertTrue(text(R.id.content).contains("${UserManager.userInfoLiveData.value!!.newTaskCount}"))
        click(R.id.btn)
        UserManager.requestUserInfo()
        idle(1000)
        // After its button and a fresh user info request, the last dialog is still the envelope
        // but hidden, so no second one opened.
        assertTrue(dialog() is RedEnvelopeDialog && !dialog().isShowing)
    }

    @Test
    fun balanceNotificationShowsAndFollowsBalances() {
        val u = loginUser()
        u.redBag = 12_300
        u.coins = 45
        UserManager.requestUserInfo()
        assertTrue(waitUntil { UserManager.coinCount == 45L })
        val manager = shadowOf(App.instance.getSystemService(NotificationManager::class.java))
        val views = manager.getNotification(10001).contentView.apply(App.instance, null)
        // A red bag of 12_300 shows as 1.23元, and coins show as the plain number 45.
        assertEquals("1.23元", views.findViewById<TextView>(R.id.red).text)
        assertEquals("45", views.findViewById<TextView>(R.id.coin).text)
        // Tapping the notification opens SplashActivity, not MainActivity.
        val tap = shadowOf(manager.getNotification(10001).contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
    }

    @Test
    fun dailyReminderLeadsToTheVideoRedPacket() {
        val u = loginUser()
        startMain()
        // The daily worker opens a TransActivity with NotifyDialog.
        WorkManager.getInstance(App.instance).enqueue(OneTimeWorkRequest.from(DailyNotifyWork::class.java))
        started(TransActivity::class.java)
        assertTrue(dialog() is NotifyDialog)
        // Tapping the dialog's content starts MainActivity with the notify data, which is handed
        // to the running main screen as a new intent.
        dialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        mainController.newIntent(shadowOf(App.instance).nextStartedActivity)
        started(TransActivity::class.java)
        assertTrue(waitUntil { dialog() is RedRewardDialog })
        assertEquals("+${u.offers["DVR0001"]!!.redBagAmount}", text(R.id.value))
    }

    /** Runs the red-rain worker through WorkManager; true when it opened the rain's TransActivity. */
    private fun rainOpens(): Boolean {
        val work = OneTimeWorkRequest.from(RedRainNotifyWork::class.java)
        val manager = WorkManager.getInstance(App.instance)
        manager.enqueue(work)
        // Waits for the worker to finish first, so a false result cannot come from looking too
        // early.
        assertTrue(waitUntil { manager.getWorkInfoById(work.id).get().state.isFinished })
        // peek leaves the intent queued, so startNext can take it afterwards.
        return waitUntil(2000) {
            shadowOf(App.instance).peekNextStartedActivity()?.component?.className == TransActivity::class.java.name
        }
    }

    @Test
    fun redRainComesOnlyWhenDueThenRewardThenCashPage() {
        ShadowChoreographer.setPaused(true)
        val u = loginUser()
        startMain()
        val keyguard = shadowOf(App.instance.getSystemService(KeyguardManager::class.java))
        val power = shadowOf(App.instance.getSystemService(PowerManager::class.java))
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Locked, not interactive, in the background, this hour's round claimed: each alone keeps it away.
        listOf<(Boolean) -> Unit>(
            { keyguard.setKeyguardLocked(it) },
            { power.setIsInteractive(!it) },
            { if (it) mainController.pause() else mainController.resume() },
            { if (it) u.slots[hour] = Reward() else u.slots.clear() }
        ).forEach { unmet ->
            unmet(true)
            assertFalse(rainOpens())
            unmet(false)
        }
        assertTrue(rainOpens())
        // startNext takes the TransActivity that rainOpens only peeked at.
        startNext(TransActivity::class.java)
        assertTrue(dialog() is RedRainDialog)
        click(R.id.now_get_red)
        assertTrue(waitUntil { dialog() is RewardDialog })
        val offer = u.offers["DVT0001"]!!
        click(R.id.main_btn)
        val cash = started(ReceiveCashActivity::class.java)
        // The cash page is told it was opened from outside and receives the server's reward.
        assertTrue(cash.intent.getBooleanExtra(ReceiveCashActivity.FROM_OUT, false))
        assertEquals(offer.redBagAmount, (cash.intent.getSerializableExtra(ReceiveCashActivity.REWARD) as Reward).redBag)
        // The claim fills this hour's slot, which keeps a further rain away this hour.
        assertEquals(offer.redBagAmount, u.slots[hour]?.redBag)
    }

    @Test
    fun redRainTakesItsRoundFromTheServersListAndComesOnlyWithinThatHour() {
        loginUser()
        startMain()
        // Turns an hour and minute of today into epoch millis in the local zone, for use as the
        // server clock.
        val at = { h: Int, m: Int -> LocalDate.now().atTime(h, m).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        // This hour's slot (10) is named round 11: not yet.
        server.clock = { at(10, 25) }
        server.cashRounds = (1..24).joinToString(",")
        assertFalse(rainOpens())
        // Fewer rounds than slots: slot 10 has none, and nothing crashes.
        server.cashRounds = "12,20"
        assertFalse(rainOpens())
        // A crash would appear as an Analytics event starting with crash.
        assertFalse(Analytics.events.any { it.startsWith("crash") })
        // More rounds than slots: the last slot's round is read alone.
        server.clock = { at(23, 30) }
        server.cashRounds = (0..24).joinToString(",")
        assertTrue(rainOpens())
    }
}
