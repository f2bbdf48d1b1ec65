package com.lorsalin.video

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AppServer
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

    /** Starts the activity the app asked for last, as the system would. */
    fun <T : Activity> startNext(type: Class<T>): T {
        val intent: Intent = shadowOf(App.instance).nextStartedActivity
        require(intent.component?.className == type.name) { "next started: ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
