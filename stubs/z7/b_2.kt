// Stand-in for a tracking SDK singleton (obfuscated name kept; not rebuilt, a plain stand-in): keeps
// the application, channel and OAID it is given and logs them.
package z7

import android.app.Application
import android.util.Log

/**
 * Singleton that only stores the application, channel and OAID, with setters readable from
 * outside; h returns the object for chaining.
 */
object b_2 {
    var application: Application? = null
        private set
    var channel: String? = null
        private set
    var oaid: String? = null
        private set

    @JvmStatic
    fun e(): b_2 = this

    fun h(application: Application): b_2 {
        this.application = application
        return this
    }

    fun j(channel: String) {
        this.channel = channel
    }

    fun i(oaid: String) {
        this.oaid = oaid
    }

    /** Applies the ids set so far (here: logs them). */
    fun d() {
        Log.i("Tracking", "channel=$channel oaid=$oaid")
    }
}
