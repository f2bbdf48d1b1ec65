package com.lorsalin.video

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.lorsalin.video.base.AppSettings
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
        val server = AppServer().also {
            it.start()
            System.setProperty("app.base.url", it.baseUrl)
        }
    }

    @Before
    fun resetServer() = server.reset()

    /** Runs the main looper (advancing its clock) while background requests finish, until [done]. */
    fun waitUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        var left = ms
        while (!done()) {
            if (left <= 0) return false
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
        return true
    }

    fun idle(ms: Long) {
        waitUntil(ms) { false }
    }

    /** Signs [code] in on the server stand-in and stores its token as the app's WeChat login does. */
    fun loginUser(code: String = "code_test"): AppServer.User {
        URL("${server.baseUrl}api/v1/users/login?code=$code&type=weChat").openConnection().run {
            (this as java.net.HttpURLConnection).requestMethod = "POST"
            getInputStream().close()
        }
        return server.userByCode(code)!!.also { AppSettings.setActionToken(it.token) }
    }

    /** Opens the main screen as the splash does, after the privacy consent. */
    fun startMain(intent: Intent? = null): MainActivity {
        AppSettings.setPruac(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(1000)
        return main
    }

    /** Starts the activity the app asked for last, as the system would. */
    fun <T : Activity> startNext(type: Class<T>): T {
        val intent: Intent = shadowOf(App.instance).nextStartedActivity
        require(intent.component?.className == type.name) { "next started: ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
