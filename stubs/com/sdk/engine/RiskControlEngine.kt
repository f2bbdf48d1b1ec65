// Stand-in for the risk engine (not rebuilt, a plain stand-in): init succeeds (0); getUUID hands back
// (posted on the main looper) a UUID stored on first use, with code 1 (a UUID was
// obtained; the app asks the server only for codes 1 and 2). The verdict comes from the
// app's server.
package com.sdk.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

object RiskControlEngine {
    private lateinit var context: Context
    private var params: AIDParams? = null

    @JvmStatic
    fun init(context: Context, params: AIDParams): Int {
        this.context = context.applicationContext
        this.params = params
        return 0
    }

    @JvmStatic
    fun getUUID(callback: (String?, Int) -> Unit) {
        val prefs = context.getSharedPreferences("risk_engine", Context.MODE_PRIVATE)
        val uuid = prefs.getString("uuid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("uuid", it).apply() }
        Handler(Looper.getMainLooper()).post { callback(uuid, 1) }
    }
}
