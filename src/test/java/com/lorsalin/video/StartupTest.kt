/*
 * Drives app startup against AppTest's fake server and checks what it leaves behind: device and
 * risk results as Analytics events, remote config in AppSettings, WorkManager reminder jobs by
 * tag, ad SDK wiring, crash reporting and request headers. All of this is global state, so events
 * are cleared before each test and the server switches are put back after it. The helpers
 * enqueued, passed and exitStatusOf turn that state into counts and exit codes.
 */
package com.lorsalin.video

import adsdk.AdSdk
import analytics.Analytics
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.`fun`.report.sdk.FunReportSdk
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.EmptyBase
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResponse
import com.lorsalin.video.net.interceptor.HeaderInterceptor
import com.ss.sdk.entity.SceneType
import com.yangy.lucky.video.R
import kotlinx.coroutines.runBlocking
import model.City
import model.PaymentConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.IOException
import java.security.Permission

class StartupTest : AppTest() {
    @Before
    fun clearEvents() = Analytics.events.clear()

    @After
    fun resetSwitches() {
        server.deviceFail = false
        server.riskFail = false
        server.configFail = false
        server.dailyNotifyTimePoints = "10,18"
        server.redRainTimePoints = "12,20"
    }

    /**
     * Blocks on the WorkManager future and counts only ENQUEUED jobs, so cancelled jobs drop out
     * of the count.
     */
    private fun enqueued(tag: String) = WorkManager.getInstance(App.instance).getWorkInfosByTag(tag).get()
        .count { it.state == WorkInfo.State.ENQUEUED }

    /**
     * These are exact counts, not minimums: after a second start passed() is false, so passed(2)
     * must be asked instead.
     */
    private fun passed(times: Int = 1) = Analytics.events.count { it == "shuzilm_dt_0" } == times &&
        Analytics.events.count { it == "at_pass" } == times

    /** Runs [action] with System.exit refused; returns the status asked for, or null. */
    private fun exitStatusOf(action: () -> Unit): Int? {
        var status: Int? = null
        // checkPermission accepts everything so that the later setSecurityManager(null) is
        // allowed; checkExit records the code and throws, so System.exit never ends the JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
        })
        // The exception from checkExit unwinds out of the action and is swallowed here; finally
        // always removes the manager so later tests run without it.
        try {
            action()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        return status
    }

    @Test
    fun launcherStartPassesDeviceChecksSetsUpAdsAndSchedulesRemindersFromRemoteConfig() {
        launch()
        assertTrue(waitUntil { passed() && enqueued("NotifyTask") == 2 && enqueued("RainTask") == 2 })
        assertEquals("12,20", AppSettings.getRedRainTimePoints())
        assertEquals("杭州", AppSettings.getIpCity()?.name)
        assertTrue(AppSettings.isFunReportEnabled())
        assertTrue(Analytics.events.any { it.startsWith("smdid {smdid=") })
        assertTrue(AppSettings.isDevicePassed() && AppSettings.getShuzilmDid().isNotEmpty())
        assertTrue(AdSdk.isInitialized())
        assertTrue(f8.a_2.provider is AdConfigProvider && m6.a_2.provider is PromotionProvider)
        assertTrue(l6.d.callback is AdEventCallback && a8.b_2.config is AdSlotConfig)
        // A later device-id reply with a non-zero code (here: an empty id, with a failing type)
        // changes nothing.
        server.deviceFail = true
        ShuzilmListener().handler("")
        idle(3000)
        // Events were cleared before the test, so a zero shuzilm_dt_1 count means the late reply
        // recorded no failure.
        assertTrue(AppSettings.isDevicePassed())
        assertEquals(0, Analytics.events.count { it == "shuzilm_dt_1" })
    }

    @Test
    fun nextStartSchedulesFromStoredTimePointsAndSetsUpAdsOnce() {
        // There is no launch() here, yet one pass and two notify jobs are awaited as a known start
        // before the time points change.
        assertTrue(waitUntil { passed() && enqueued("NotifyTask") == 2 })
        val provider = f8.a_2.provider
        // Both a blank list and a list with no numbers are expected to leave no job of either tag,
        // so the first start's jobs must be cancelled, not kept. Then "12, 20", space included,
        // must give two jobs again.
        server.dailyNotifyTimePoints = " "
        server.redRainTimePoints = "noon,night"
        AppInitializer.init(App.instance)
        assertTrue(waitUntil { passed(2) && enqueued("NotifyTask") == 0 })
        assertEquals(0, enqueued("RainTask"))
        server.dailyNotifyTimePoints = "9,21"
        server.redRainTimePoints = "12, 20"
        AppInitializer.init(App.instance)
        assertTrue(waitUntil { passed(3) && enqueued("NotifyTask") == 2 && enqueued("RainTask") == 2 })
        assertSame(provider, f8.a_2.provider)
    }

    @Test
    fun failedConfigFetchKeepsStoredSettingsAndStillSchedulesFromThem() {
        server.configFail = true
        // With the fetch failing, the stored single point "9" is the only red-rain source, so
        // exactly one RainTask is expected.
        AppSettings.setRedRainTimePoints("9")
        AppSettings.setPaymentConfig(PaymentConfig().apply { aliPay = false })
        assertTrue(waitUntil { enqueued("NotifyTask") == 2 && enqueued("RainTask") == 1 })
        assertEquals(null, AppSettings.getIpCity())
        assertFalse(AppSettings.getPaymentConfig().aliPay)
    }

    @Test
    fun crashIsReportedByClassNameAndHandedToPreviousHandler() {
        val handedOn = mutableListOf<Throwable>()
        // This is set before init so the app's handler finds it as the previous handler; setting
        // it afterwards would replace the app's handler instead.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn += e }
        AppInitializer.init(App.instance)
        // join returns only after the thread's uncaught exception has gone through the handlers,
        // so both checks below can see it.
        Thread { throw IllegalStateException("boom") }.apply { start() }.join()
        assertTrue(Analytics.events.contains("crash {reason=IllegalStateException}"))
        assertTrue(handedOn.single() is IllegalStateException)
    }

    @Test
    fun failedDeviceChecksClearFlagAndInvalidDeviceDialogEndsApp() {
        server.deviceFail = true
        server.riskFail = true
        // The flag is set first so the test shows that failing checks clear it.
        AppSettings.setDevicePassed(true)
        assertTrue(waitUntil { Analytics.events.containsAll(listOf("shuzilm_dt_1", "at_reject")) })
        assertFalse(AppSettings.isDevicePassed())
        val main = startMain()
        val tip = dialog() as TipDialog
        assertEquals(main.getString(R.string.invalid_device_type), tip.findViewById<TextView>(R.id.tv_content).text.toString())
        // The button asks for exit status 0; exitStatusOf refuses the exit, so the test goes on
        // and sees the activity finishing.
        assertEquals(0, exitStatusOf { tip.findViewById<View>(R.id.tv_dialog_btn_one).performClick() })
        assertTrue(main.isFinishing)
    }

    @Test
    fun rewardedShowIsCountedReportedAndReloadedOnClose() {
        assertTrue(waitUntil { passed() })
        val main = startMain()
        FunReportSdk.b().events.clear()
        AdManager.showRewardVideo(main, EmptyBase())
        // The stub closes a rewarded video one second after showing it, so idle(1000) reaches the
        // close and the reload after it. Its eCPM "100" is the 100.0 CNY reported below.
        idle(1000)
        assertEquals(1, AppSettings.getActionCount("action_reward_ad_count"))
        assertTrue(Analytics.events.contains("rv_1"))
        assertTrue(FunReportSdk.b().events.containsAll(listOf("ecpm 100.0 CNY", "rewarded_init 0.0 CNY")))
        assertTrue(AdManager.getAdProvider()!!.isReady(main.getString(R.string.reward_video_sid)))
    }

    @Test
    fun rewardMilestonesSkipBetweenAndOtherTypesAreNotCounted() {
        val listener = FunAdListener()
        // Starting from 15, the two rewarded-video types give 17 and splash is not counted. Only
        // rv_17 is expected, so reaching 16 reports nothing.
        AppSettings.setActionCount("action_reward_ad_count", 15)
        listener.v("ksRewardVideo", "a1", null, 10.0)
        listener.v("csjRewardVideo", "a2", null, 10.0)
        listener.v("splash", "a3", null, 10.0)
        assertEquals(17, AppSettings.getActionCount("action_reward_ad_count"))
        assertEquals(listOf("rv_17"), Analytics.events.filter { it.startsWith("rv_") })
    }

    @Test
    fun adPolicyProvidersAnswerFromSettings() {
        AppSettings.setCcPoints("0.5, 2,x")
        assertArrayEquals(floatArrayOf(0.5f, 2f, 0f), AdConfigProvider().a(), 0f)
        val slots = AdSlotConfig(App.instance)
        AppSettings.setOsChargeEnabled(true)
        assertFalse(PromotionProvider().b() || slots.h(SceneType.POWER_CONNECTED))
        AppSettings.setIpCity(City().apply { name = "杭州" })
        assertTrue(PromotionProvider().b() && slots.h(SceneType.POWER_CONNECTED))
        assertFalse(slots.h(null))
        assertEquals(listOf(0, 30), listOf(slots.i(SceneType.POWER_CONNECTED), slots.i(null)))
        AppSettings.setIpCity(City().apply { name = "深圳" })
        assertFalse(PromotionProvider().b())
        assertTrue(slots.e(App.instance.getString(R.string.reward_video_sid)) && !slots.e("other"))
    }

    @Test
    fun requestsCarryStoredTokenAndUserAgentAndNeedOneWhereUserIsNeeded() {
        // Without a logged-in user the server refuses this call; after loginUser the same call
        // succeeds and exp becomes 1.
        assertFalse(runBlocking { apiService().addTaskExp().awaitResponse() }!!.isSuccess)
        val user = loginUser()
        assertTrue(runBlocking { apiService().addTaskExp().awaitResponse() }!!.isSuccess)
        assertEquals(1, user.exp)
        var seen: Request? = null
        // OkHttp runs application interceptors in the order added, so this one sees the request
        // after HeaderInterceptor has added its headers. It then throws to avoid any network call,
        // and runCatching swallows the exception.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor())
            .addInterceptor { seen = it.request(); throw IOException("seen") }.build()
        idle(5100)
        runCatching { client.newCall(Request.Builder().url(server.baseUrl).build()).execute() }
        assertEquals(user.token, seen!!.header("accessToken"))
        assertNotNull(seen!!.header("user-agent"))
    }
}
