/*
 * Holds process-wide state reachable through App.instance. It initialises MMKV, then uses activity
 * lifecycle callbacks to count resumed activities and to remember the one live MainActivity. Only
 * after that does it call AppInitializer.
 */
package com.lorsalin.video

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import com.tencent.mmkv.MMKV

/**
 * The process's Application. Provides the WorkManager configuration itself, so WorkManager starts
 * on first use.
 */
class App : Application(), Configuration.Provider {
    /** True while no activity of the app is resumed. */
    var isBackground = true
        private set

    /** The live MainActivity; null before it is created and after it is destroyed. */
    var mainActivity: Activity? = null
        private set

    private var resumedCount = 0

    override fun onCreate() {
        // Set before super.onCreate, so App.instance already works for anything that runs from
        // onCreate on.
        instance = this
        super.onCreate()
        // AppSettings reads MMKV when first touched, so MMKV is ready before anything else runs.
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is MainActivity) mainActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                resumedCount++
                isBackground = false
            }

            override fun onActivityPaused(activity: Activity) {
                // Example: moving from A to B pauses A (count 1 to 0, background true for a
                // moment), then resumes B (count 0 to 1, background false).
                resumedCount--
                isBackground = resumedCount <= 0
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Compared by identity, so destroying an older MainActivity after a newer one was
                // created leaves the newer one recorded.
                if (mainActivity === activity) mainActivity = null
            }
        })
        AppInitializer.init(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        // Reading it before onCreate throws UninitializedPropertyAccessException.
        lateinit var instance: App
    }
}
