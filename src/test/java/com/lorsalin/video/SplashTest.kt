/*
 * Runs SplashActivity through its entry paths: a launcher start, a notification tap, an in-app
 * start, a down or flaky server, privacy consent and splash ads. Each test sets AppSettings first,
 * builds the activity with Robolectric or launch, and waits for it to finish or show a dialog. It
 * then reads the next started activity to see where the splash sent the user. Ad shows are counted
 * from DebugLog lines, so the checks compare counts taken before and after.
 */
package com.lorsalin.video

import adsdk.AdSdk
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.NotifyUri
import com.lorsalin.video.dialog.PrivacyStep1Dialog
import com.lorsalin.video.dialog.PrivacyStep2Dialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.ui.HomeFragment
import com.lorsalin.video.ui.viewmodel.UserManager
import com.yangy.lucky.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.net.URI

class SplashTest : AppTest() {
    @Test
    fun launcherStartAcceptsPrivacyAndOpensMainOnHome() {
        launch()
        assertTrue(waitUntil { dialog() is PrivacyStep1Dialog })
        click(R.id.accept)
        // The idle time lets the splash finish its steps after consent.
        idle(6000)
        val main = startNext(MainActivity::class.java)
        idle(1000)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
    }

    /**
     * setup runs create, start, resume and visible, so the splash flow begins at once.
     */
    private fun splash(intent: Intent? = null): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /** Ad shows seen by the app's FunAdListener so far. */
    private fun adShows() = ShadowLog.getLogsForTag("DebugLog").count { it.msg.contains("onAdShow") }

    @Test
    fun notificationTapPassesDataToMainAndInAppStartOnlyCloses() {
        AppSettings.setPrivacyAccepted(true)
        val uri = NotifyUri.getDailyNotifyUri()
        // A splash started with notification data passes the same Uri on to MainActivity.
        val first = splash(Intent(App.instance, SplashActivity::class.java).setData(uri))
        assertTrue(waitUntil { first.isFinishing })
        val main = shadowOf(App.instance).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(uri, main.data)

        SplashActivity.start(App.instance)
        val inApp = startNext(SplashActivity::class.java)
        assertTrue(waitUntil { inApp.isFinishing })
        // An in-app start only closes; nothing new is started.
        assertNull(shadowOf(App.instance).nextStartedActivity)
    }

    @Test
    fun serverDownShowsRetryDialogAndRetryGoesOnOnceItAnswers() {
        // A stored token that cannot be confirmed while the server is down gets cleared.
        AppSettings.setAccessToken("old-token")
        val port = URI(server.baseUrl).port
        // The port is kept so the same base URL works again after the restart.
        server.stop()
        try {
            splash()
            assertTrue(waitUntil { dialog() is TipDialog })
            assertEquals("", AppSettings.getAccessToken())
            val failed = dialog()
            click(R.id.tv_dialog_btn_right)
            // Retrying while the server is still down shows a new TipDialog instance, not the same
            // one.
            assertTrue(waitUntil { dialog().let { it is TipDialog && it !== failed } })
        } finally {
            // Restarting in finally leaves later steps a server even if an assertion fails.
            server.start(port)
        }
        // This retry reaches the server and goes on to the privacy dialog.
        click(R.id.tv_dialog_btn_right)
        assertTrue(waitUntil { dialog() is PrivacyStep1Dialog })
    }

    @Test
    fun aBriefFailureOfTheUserCheckKeepsTheLogin() {
        val u = loginUser()
        // One failed user-info reply must not log the user out.
        server.userInfoFailures = 1
        AppSettings.setPrivacyAccepted(true)
        val s = splash()
        assertTrue(waitUntil { s.isFinishing })
        assertEquals(u.token, AppSettings.getAccessToken())
        assertEquals(u.id, UserManager.userInfoLiveData.value?.id)
    }

    @Test
    fun privacyDeclineLoopsThroughStepTwoAndConsentIsAskedOnce() {
        val first = splash()
        assertTrue(waitUntil { dialog() is PrivacyStep1Dialog })
        click(R.id.reject)
        // Rejecting step 1 shows step 2, and accepting there returns to step 1; rejecting both in
        // turn closes the splash without consent.
        assertTrue(dialog() is PrivacyStep2Dialog)
        click(R.id.accept)
        assertTrue(dialog() is PrivacyStep1Dialog)
        click(R.id.reject)
        click(R.id.reject)
        assertTrue(first.isFinishing)
        assertFalse(AppSettings.isPrivacyAccepted())

        AppSettings.setPrivacyAccepted(true)
        // With consent stored, no further dialog may be shown, which an unchanged count proves.
        val shown = ShadowDialog.getShownDialogs().size
        val second = splash()
        assertTrue(waitUntil { second.isFinishing })
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aFailedSplashAdFallsBackToAnInterstitialAndASplashAdShows() {
        AppSettings.setPrivacyAccepted(true)
        AppSettings.setActionFlag("action_check_new")
        // Ads need the SDK ready and ads enabled.
        assertTrue(waitUntil { AdSdk.isInitialized() && AppSettings.isAeEnabled() })
        val shows = adShows()
        AdSdk.failLoads = true
        // Only create runs here, so the failing flag is already in place when the loads are
        // queued.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create()
        // The splash and interstitial loads are queued now; the fallback load comes after this.
        Handler(Looper.getMainLooper()).post { AdSdk.failLoads = false }
        val first = controller.start().resume().visible().get()
        assertTrue(waitUntil(1500) { first.isFinishing })
        // Exactly one ad showed, from the fallback.
        assertEquals(shows + 1, adShows())

        val second = splash()
        assertTrue(waitUntil(1500) { second.isFinishing })
        assertEquals(shows + 2, adShows())
    }

    @Test
    fun noAdsWhenLoadsFailOrAdsAreOff() {
        AppSettings.setPrivacyAccepted(true)
        // The remote config is stored by then, so the switch below stays off.
        assertTrue(waitUntil { AdSdk.isInitialized() && AppSettings.isAeEnabled() && AppSettings.getIpCity() != null })
        val shows = adShows()
        AdSdk.failLoads = true
        // When all loads fail, the splash still finishes within 1.5 s.
        val failed = splash()
        assertTrue(waitUntil(1500) { failed.isFinishing })
        AdSdk.failLoads = false

        AppSettings.setAeEnabled(false)
        val off = splash()
        assertTrue(waitUntil(1000) { off.isFinishing })
        // Neither splash showed an ad, and the one with ads off still goes to MainActivity.
        assertEquals(shows, adShows())
        assertEquals(MainActivity::class.java.name, shadowOf(App.instance).nextStartedActivity.component?.className)
    }
}
