// Stand-in for an ad SDK module singleton (obfuscated name kept; not rebuilt, a plain stand-in): keeps
// the config provider the app registers.
package f8

import android.app.Application

object a_2 {
    var application: Application? = null
        private set
    var provider: b_2? = null
        private set

    @JvmStatic
    fun n(): a_2 = this

    fun p(application: Application, provider: b_2) {
        this.application = application
        this.provider = provider
    }
}
