// Stand-in for the ad SDK's init config and its builder `f_2.a_2` (obfuscated names kept; not
// rebuilt, a plain stand-in): keeps what the app sets; options whose meaning the app does not show
// are kept under their builder letter.
package d6

import android.app.Application

class f_2(
    val application: Application,
    val appName: String,
    val appId: String,
    val channel: String,
    val options: Map<String, Any>
) {
    class a_2(private val application: Application) {
        private var appName = ""
        private var appId = ""
        private var channel = ""
        private val options = HashMap<String, Any>()

        fun v(appName: String) = apply { this.appName = appName }

        fun u(appId: String) = apply { this.appId = appId }

        fun C(channel: String) = apply { this.channel = channel }

        fun z(value: Int) = apply { options["z"] = value }

        fun B(value: Boolean) = apply { options["B"] = value }

        fun D(value: Boolean) = apply { options["D"] = value }

        fun y(value: Int) = apply { options["y"] = value }

        fun w(value: Int) = apply { options["w"] = value }

        fun x(value: Boolean) = apply { options["x"] = value }

        /** The app passes FeatureFlags.AD_CLOUD_ENABLED here. */
        fun A(adCloud: Boolean) = apply { options["A"] = adCloud }

        fun c() = f_2(application, appName, appId, channel, options)
    }
}
