// Stand-in for the device-state helper (device.ScreenState; not rebuilt): a plain stand-in asking
// the system's KeyguardManager and PowerManager through the app's context.
package device

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import com.lorsalin.video.App

object ScreenState {
    fun isKeyguardLocked(): Boolean =
        (App.instance.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    fun isInteractive(): Boolean =
        (App.instance.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
