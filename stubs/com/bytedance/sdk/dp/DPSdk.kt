// Stand-in for the video feed SDK's entry point (com.bytedance.sdk.dp.DPSdk; not rebuilt): a plain
// stand-in. init reads the config asset (a JSON object whose "app_id" must be a non-blank string)
// and reports through the config's init listener, on the main looper, whether that succeeded. The
// feed itself is DPDrawFragment, which plays only after a successful init.
package com.bytedance.sdk.dp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONObject

object DPSdk {
    private const val TAG = "DPSdk"

    /** The app id read from the config asset; null until an init succeeded. */
    var appId: String? = null
        private set

    @JvmStatic
    fun init(context: Context, configAsset: String, config: DPSdkConfig) {
        appId = try {
            context.assets.open(configAsset).bufferedReader().use { JSONObject(it.readText()) }
                .optString("app_id").takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            Log.e(TAG, "cannot read $configAsset", e)
            null
        }
        val ok = appId != null
        if (config.debug) {
            Log.d(TAG, "init $configAsset: app id $appId, ok = $ok")
        }
        config.initListener?.let { listener -> Handler(Looper.getMainLooper()).post { listener(ok) } }
    }

    fun isInitSuccess(): Boolean = appId != null
}
