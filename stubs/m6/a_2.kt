// Stand-in for an SDK module singleton (obfuscated name kept; not rebuilt, a plain stand-in): keeps
// the promotion provider the app registers.
package m6

import android.app.Application

object a_2 {
    var application: Application? = null
        private set
    var provider: b_2? = null
        private set

    @JvmStatic
    fun b(): a_2 = this

    fun d(application: Application, provider: b_2) {
        this.application = application
        this.provider = provider
    }
}
