package com.lorsalin.video

import android.content.Intent
import android.view.View
import com.lorsalin.video.dialog.PrivacyStep1Dialog
import com.lorsalin.video.ui.HomeFragment
import com.yangy.lucky.video.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class SplashTest : AppTest() {
    @Test
    fun launcherStartAcceptsPrivacyAndOpensMainOnHome() {
        Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is PrivacyStep1Dialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept).performClick()
        idle(6000)
        val main = startNext(MainActivity::class.java)
        idle(1000)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
    }
}
