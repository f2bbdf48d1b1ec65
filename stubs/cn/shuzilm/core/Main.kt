// Stand-in for the device-id SDK (not rebuilt, a plain stand-in): hands the listener (posted on the
// main looper) an id derived from the device's ANDROID_ID, or from a UUID stored on first use when
// there is none. The verdict on the id comes from the app's server.
package cn.shuzilm.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import java.util.UUID

object Main {
    private var key: String? = null

    @JvmStatic
    fun init(context: Context, key: String) {
        this.key = key
    }

    @JvmStatic
    fun getQueryID(context: Context, channel: String, message: String, flag: Int, listener: Listener) {
        val did = deviceId(context)
        Handler(Looper.getMainLooper()).post { listener.handler(did) }
    }

    private fun deviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return UUID.nameUUIDFromBytes("$androidId:${context.packageName}".toByteArray()).toString()
        }
        val prefs = context.getSharedPreferences("shuzilm_core", Context.MODE_PRIVATE)
        return prefs.getString("did", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("did", it).apply() }
    }
}
