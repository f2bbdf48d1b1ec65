// Stand-in for the ad SDK's init entry (obfuscated name kept; not rebuilt, a plain stand-in): marks
// adsdk.AdSdk initialised, keeps the global listener there and runs the init callback on the main
// looper.
package d6

import adsdk.AdSdk
import android.os.Handler
import android.os.Looper
import android.util.Log

object l_2 {
    @JvmStatic
    fun f(config: f_2, listener: e_2, onInit: () -> Unit) {
        Log.i("AdSdk", "init ${config.appName} (${config.appId}), channel ${config.channel}")
        AdSdk.init(listener)
        Handler(Looper.getMainLooper()).post { onInit() }
    }
}
