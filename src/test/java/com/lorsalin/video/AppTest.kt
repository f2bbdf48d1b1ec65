/*
 * A base class for the Robolectric UI tests. Its companion starts one AppServer and points the app
 * at it through a system property. The @Before steps reset that server, the process name and the
 * WeChat api. The @After step restores the server settings tests change and tears down every
 * recorded activity. The helpers drive the app the way a user and the system would: loginUser and
 * oneCircle prepare state; startMain, launch, startNext and started open screens; waitUntil and
 * idle run the main looper with short real sleeps so background requests can finish.
 */
package com.lorsalin.video

import adsdk.AdSdk
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.WeChatHelper
import com.yangy.lucky.video.R
import server.AppServer
import java.net.URL
import java.time.Duration

/**
 * Shared base: one server stand-in for the test JVM (the app reads app.base.url once), reset before
 * each test; the app under Robolectric is created afresh for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * The server starts once for the JVM and is never stopped here. baseUrl is known only
         * after start, so the property is set after it.
         */
        val server = AppServer().also {
            it.start()
            System.setProperty("app.base.url", it.baseUrl)
        }
    }

    /** Also puts the server's clock back; a class may set its own in a later @Before. */
    @Before
    fun resetServer() {
        server.reset()
        // This default clock follows real wall time.
        server.clock = { System.currentTimeMillis() }
    }

    /**
     * A device names the app's process after its package; Robolectric leaves the name out, and
     * WorkManager, finding itself outside the default process, would then run no work.
     */
    @Before
    fun nameProcess() {
        App.instance.applicationInfo.processName = App.instance.packageName
    }

    /** WeChatHelper keeps its api (and so the Application of the test that made it) across tests: start afresh. */
    @Before
    fun freshWeChatApi() {
        // The field is looked up by its name as a string, so renaming it in WeChatHelper makes
        // this throw NoSuchFieldException.
        WeChatHelper::class.java.getDeclaredField("api").apply { isAccessible = true }.set(WeChatHelper, null)
    }

    /**
     * Activities the test opened, closed after it: they would go on observing objects that later tests
     * share (TaskManager, UserManager...).
     */
    val opened = mutableListOf<ActivityController<*>>()

    /** The main screen [startMain] opened last. */
    lateinit var mainController: ActivityController<MainActivity>

    /** Closes [opened]; the ad stand-in loads again. */
    @After
    fun closeActivities() {
        AdSdk.failLoads = false
        // Puts back the server values some tests change, so every test starts from the same server
        // settings.
        server.oneCircle = 3600L
        server.oneCircleNotIbu = 3600L
        server.cashRounds = null
        server.userInfoFailures = 0
        // Each controller goes through pause, stop and destroy, the order a real teardown follows.
        opened.forEach { it.pause().stop().destroy() }
    }

    /** Runs the main looper (advancing its clock) while background requests finish, until [done]. */
    fun waitUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        var left = ms
        // done is checked before the first idle, so a condition that is already true returns at
        // once without running the looper. With the default 10 000 ms there are at most 200 steps
        // of 50 ms before falling back to settle.
        while (!done()) {
            // This returns false only if settle's extra real-time wait also ends without done.
            if (left <= 0) return settle(done)
            idle(50)
            left -= 50
        }
        return true
    }

    /** On a loaded machine background work may lag: up to 3 s more of real time, the app's clock held. */
    private fun settle(done: () -> Boolean): Boolean {
        // Here the looper only runs tasks that are already due (idle, not idleFor), so scheduled
        // timers stay where they are while real threads catch up.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
        }
        return false
    }

    fun idle(ms: Long) {
        // Only whole 50 ms steps are run: idle(120) runs two steps, 100 ms, and idle(40) runs
        // none. Each step first sleeps 5 ms of real time so background threads can post their
        // results before the looper's clock moves on.
        repeat((ms / 50).toInt()) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Signs [code] in on the server stand-in and stores its token as the app's WeChat login does. */
    fun loginUser(code: String = "code_test"): AppServer.User {
        // Calls the server's login endpoint directly over HTTP, not through the app, so the stored
        // token is the only link between the app and this user.
        URL("${server.baseUrl}api/v1/users/login?code=$code&type=weChat").openConnection().run {
            (this as java.net.HttpURLConnection).requestMethod = "POST"
            // Reading and closing the stream is what sends the request. A non-2xx reply makes
            // getInputStream throw, which fails the test.
            getInputStream().close()
        }
        // !! throws if the login did not create the user on the server.
        return server.userByCode(code)!!.also { AppSettings.setAccessToken(it.token) }
    }

    /** Makes one watch-time circle last [millis], here and in the remote config (set before [startMain]). */
    fun oneCircle(millis: Long) {
        server.oneCircle = millis
        server.oneCircleNotIbu = millis
        AppSettings.setOneCircle(millis)
        AppSettings.setOneCircleNotIbu(millis)
    }

    /**
     * Opens the main screen as the splash does, after the privacy consent, and drops what it started
     * meanwhile (its launch-permission request counts as a started activity), so that the app's next
     * screen is next. Closed after the test.
     */
    fun startMain(intent: Intent? = null): MainActivity {
        AppSettings.setPrivacyAccepted(true)
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the test goes on. The controller is recorded for teardown.
        mainController = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }
        // One second of looper time lets the screen's first requests and timers run before the
        // queue of started intents is cleared.
        idle(1000)
        // This clears every queued started intent, not just the last one.
        shadowOf(App.instance).clearNextStartedActivities()
        return mainController.get()
    }

    /** Starts the app as the launcher does. */
    fun launch(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    /** Starts the activity the app asked for last, as the system would. */
    fun <T : Activity> startNext(type: Class<T>): T {
        val intent: Intent = shadowOf(App.instance).nextStartedActivity
        // nextStartedActivity also removes the intent from the queue. If nothing was started, the
        // non-null Intent declaration makes the line above throw. The failure message names the
        // component that was actually started.
        require(intent.component?.className == type.name) { "next started: ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits until the app asks for a [type] activity, then starts it as the system would. */
    fun <T : Activity> started(type: Class<T>): T {
        // peekNextStartedActivity leaves the intent queued, so startNext can take it next.
        assertTrue(waitUntil { shadowOf(App.instance).peekNextStartedActivity()?.component?.className == type.name })
        return startNext(type)
    }

    /** Taps the main screen's tab [tag] and lets it load. */
    fun MainActivity.tab(tag: String) {
        // Tabs are found by tag inside tab_layout. An unknown tag finds no view, and the click
        // then throws.
        findViewById<View>(R.id.tab_layout).findViewWithTag<View>(tag).performClick()
        idle(1000)
    }

    /**
     * False both when no fragment carries the tag and when the fragment exists but is not visible.
     */
    fun MainActivity.shows(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isVisible == true

    /**
     * Throws if id does not name a view in this activity.
     */
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The dialog shown last, null before any. */
    fun dialog() = ShadowDialog.getLatestDialog()

    /** Taps view [id] of the dialog shown last. */
    fun click(id: Int) = dialog().findViewById<View>(id).performClick()

    /** The text of the app's toast shown last. */
    fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_content)?.text?.toString()

    /**
     * Resolves a string from the app's resources, to compare with the text on screen.
     */
    fun string(id: Int) = App.instance.getString(id)
}
