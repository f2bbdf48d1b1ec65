// Stand-in for an ad SDK module singleton (obfuscated name kept; not rebuilt, a plain stand-in): keeps
// the slot config the app registers.
package a8

import android.app.Application

object b_2 {
    var application: Application? = null
        private set
    var config: c_2? = null
        private set

    @JvmStatic
    fun g(): b_2 = this

    fun m(application: Application, config: c_2) {
        this.application = application
        this.config = config
    }
}
